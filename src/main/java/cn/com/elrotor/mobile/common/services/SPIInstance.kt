package cn.com.elrotor.mobile.common.services

import java.util.ServiceLoader

/** Services that other modules implement, found through java.util.ServiceLoader. */
object SPIInstance {
    val audioPlayerService: IAudioPlayerService? by lazy {
        ServiceLoader.load(IAudioPlayerService::class.java, IAudioPlayerService::class.java.classLoader).firstOrNull()
    }
}
