package cn.com.elrotor.mobile.xhnmedia.witness.views.fab

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** The round submit button that floats over the media tab; its look comes from the layout. */
class FloatingActionButton(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
