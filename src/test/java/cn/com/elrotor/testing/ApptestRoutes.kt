@file:Suppress("ClassName")

package com.alibaba.android.arouter.routes

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.service.DegradeService
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Routes of the tests' module "apptest", in the form ARouter's compiler writes them: a DegradeService
 * that records each navigation to a route that other modules of the larger program own.
 */
class RecordingDegradeService : DegradeService {
    override fun init(context: Context?) {}

    override fun onLost(context: Context?, postcard: Postcard) {
        lost += postcard
    }

    companion object {
        val lost = mutableListOf<Postcard>()
    }
}

private val degradeMeta: RouteMeta =
    RouteMeta.build(RouteType.PROVIDER, RecordingDegradeService::class.java, "/apptest/degrade", "apptest", null, -1, Int.MIN_VALUE)

class `ARouter$$Group$$apptest` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/apptest/degrade"] = degradeMeta
    }
}

class `ARouter$$Root$$apptest` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
        routes["apptest"] = `ARouter$$Group$$apptest`::class.java
    }
}

class `ARouter$$Providers$$apptest` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>) {
        providers[DegradeService::class.java.name] = degradeMeta
    }
}
