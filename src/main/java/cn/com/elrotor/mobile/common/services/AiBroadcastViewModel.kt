package cn.com.elrotor.mobile.common.services

/** One audio item: its title and the URL of its audio. Equal by value. */
data class AiBroadcastViewModel(var title: String = "", var audioUrl: String = "")
