/*
 * Renders the audio tab of a media screen: a background image with a load-status wrapper and
 * pull-to-refresh on top, around a lazy list of up to four sections fed by MediaAudioComposeModel.
 * MediaAudioComposable gets the model from the hosting context's ViewModelStore and passes it to
 * MediaAudioContentComposable. That composable adds a section only when its data is present, and
 * it asks the model for the next page when LoadMoreListHandler fires. On every recomposition, each
 * section checks the shared player from SPIInstance.audioPlayerService to choose which row to
 * highlight and whether a tap plays everything, plays from an index or pauses. Channel cards start
 * AudioChannelActivity with the channel id as an extra.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.dimen.adaptDp
import cn.com.elrotor.composebase.dimen.adaptSp
import cn.com.elrotor.composebase.modifierext.clickThrottle
import cn.com.elrotor.composebase.modifierext.toColor
import cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreListHandler
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshLayout
import cn.com.elrotor.composebase.tips.TipsComposable
import cn.com.elrotor.mobile.common.services.AiBroadcastViewModel
import cn.com.elrotor.mobile.common.services.IAudioPlayerService
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean.Audio24HViewModel
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean.AudioChannelViewModel
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean.AudioNewsPaperViewModel
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.chanel.AudioChannelActivity
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.model.MediaAudioComposeModel
import cn.com.elrotor.mobile.xhnmedia.mediacompose.home.MediaStatusBarHeight
import cn.com.elrotor.mobile.xhnmedia.mediacompose.home.MediaTitleHeight
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import org.jetbrains.anko.internals.AnkoInternals

@Composable
fun MediaAudioComposable() {
    // The cast needs the composition's context to be a ViewModelStoreOwner, otherwise it throws
    // ClassCastException. ViewModelProvider returns the same instance for the same store and
    // class, so every recomposition and every screen sharing that store works on one model and
    // keeps its loading and paging state.
    val composeModel = ViewModelProvider(LocalContext.current as ViewModelStoreOwner)
        .get(MediaAudioComposeModel::class.java)
    Box(
        Modifier.background(
            color = "#F6F6F6".toColor()
        )
    ) {
        // Drawn first in the Box so the padded content below paints over it. It is not offset by
        // the status-bar padding, so it starts at the very top.
        VocAsyncImage(
            R.mipmap.ic_media_audio_bg, modifier = Modifier
                .fillMaxWidth()
        )
        // The top inset is MediaStatusBarHeight plus the adapted MediaTitleHeight. Status tips,
        // refresh and list therefore begin below both bars, while the background image above still
        // fills from the top.
        Box(Modifier.padding(top = MediaStatusBarHeight + MediaTitleHeight.adaptDp())) {
            // Both the retry action here and the pull-to-refresh below go through
            // composeModel.refresh(), so a maintainer changing reload behaviour only has one entry
            // point. The list itself is the trailing content lambda.
            TipsComposable(
                composeModel.loadingStatus,
                reLoading = { composeModel.refresh() },
                netErrorView = { composeModel.errorMessage },
                loadOkIfError = true
            ) {
                //使用SwipeRefreshLayout来实现下拉刷新
                SwipeRefreshLayout(
                    isRefreshing = composeModel.isRefreshing(),
                    onRefresh = {
                        composeModel.refresh()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    indicator = {
                    },
                ) {
                    // The content receives the model itself rather than individual values, so
                    // every section reads the model's current state each time this recomposes.
                    MediaAudioContentComposable(composeModel)
                }
            }
        }
    }
}

@Composable
fun MediaAudioContentComposable(viewModel: MediaAudioComposeModel) {
    // Remembered so scroll position survives recomposition. The same state object is handed to the
    // LazyColumn and to LoadMoreListHandler, which is how the handler sees how far the user has
    // scrolled.
    val lazyListState: LazyListState = rememberLazyListState()
    LazyColumn(
        state = lazyListState,
        contentPadding = PaddingValues(
            start = 9.adaptDp(),
            end = 9.adaptDp(),
            bottom = 13.adaptDp()
        )
    ) {
        // Each optional section is added only when its value is non-null while the list content is
        // built. The `!!` inside the item reads the value again, so it relies on the value still
        // being non-null when that item composes.
        if (viewModel.morningData.value != null) {
            item {
                // 清晨
                MorningComposable(data = viewModel.morningData.value!!)
            }
        }
        // The newspaper card follows the same null check. Sections always appear in this fixed
        // order: morning, newspaper, 24h, channels, footer.
        if (viewModel.newsPaperData.value != null) {
            item {
                // 报纸
                NewsPaperComposable(data = viewModel.newsPaperData.value!!)
            }
        }
        // The 24-hour card is skipped entirely when hour24Data is null, with no placeholder.
        if (viewModel.hour24Data.value != null) {
            item {
                // 24h热点
                Hour24Composable(data = viewModel.hour24Data.value!!)
            }
        }
        // Channels are gated on emptiness rather than null, so an empty list produces no card and
        // no "精选栏目" heading.
        if (viewModel.audioChannelList.isNotEmpty()) {
            item {
                AudioChanelComposable(audioChannelList = viewModel.audioChannelList)
            }
        }
        if (viewModel.showFooter()) {
            item {
            }
        }
    }
    // Sits outside the LazyColumn as a sibling and observes the shared list state. Whenever the
    // handler triggers, loadNextPage is called on the same model that the sections read from.
    LoadMoreListHandler(lazyListState = lazyListState, {
        viewModel.loadNextPage()
    })
}

/**
 * One-line card for a single broadcast. A tap hands that broadcast to the player service, and the
 * row reflects whether the service is currently playing it.
 */
@Composable
fun MorningComposable(data: AiBroadcastViewModel) {
    // Captured during composition because the clickThrottle lambda is not composable and cannot
    // read LocalContext itself. The value is then used in play().
    val context = LocalContext.current
    // Modifier order matters here: the outer vertical padding is a margin outside the white
    // rounded card, and the 9dp horizontal padding insets the content. Because clickThrottle comes
    // after that inset, the tap area is the card minus its horizontal padding.
    Row(
        modifier = Modifier
            .padding(vertical = 13.adaptDp())
            .fillMaxWidth()
            .height(32.adaptDp())
            .clip(RoundedCornerShape(2.adaptDp()))
            .background(
                color = Color.White
            )
            .padding(horizontal = 9.adaptDp())
            .clickThrottle {
                // With no player service registered, the safe call makes the tap do nothing.
                // Otherwise the service receives the context and this exact broadcast object.
                SPIInstance.audioPlayerService?.play(context, data)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This highlight rule is repeated for the title colour below. Only when this broadcast
        // equals the service's current one and the play state is PLAYING is the animation shown
        // and the title red. A null service makes the comparison false, so the static icon shows.
        if (data == SPIInstance.audioPlayerService?.getCurrentBroadcast()?.value && SPIInstance.audioPlayerService?.getPlayState()?.value == IAudioPlayerService.PLAYING) {
            // At 17dp this icon is slightly larger than the 14dp icons used in the list rows
            // below.
            PlayLottieComposable(Modifier.size(17.adaptDp()))
        } else {
            // The static play icon fills the same 17dp box as the animation, so the row layout
            // does not shift when playback starts or stops.
            AsyncImage(
                model = R.drawable.ic_ai_broadcast_play,
                contentDescription = "",
                modifier = Modifier.size(17.adaptDp())
            )
        }

        // 文本
        Text(
            text = data.title,
            modifier = Modifier
                .weight(1F)
                .padding(horizontal = 4.adaptDp()),
            lineHeight = 16.adaptSp(),
            overflow = TextOverflow.Ellipsis,
            color = if (data == SPIInstance.audioPlayerService?.getCurrentBroadcast()?.value && SPIInstance.audioPlayerService?.getPlayState()?.value == IAudioPlayerService.PLAYING
            ) "#E72218".toColor() else "#2E2E2E".toColor(),
            fontSize = 15.adaptSp(),
            maxLines = 1
        )
        // A fixed label with no weight, so it keeps its width at the end of the row while the
        // weighted title ellipsizes.
        Text(
            text = "为你推荐",
            color = "#8F8F8F".toColor(),
            fontSize = 9.adaptSp()
        )
    }
}

// 报纸
@Composable
fun NewsPaperComposable(data: AudioNewsPaperViewModel) {
    // Captured for the same reason as in MorningComposable: the click lambdas below need a Context
    // but are not composable.
    val context = LocalContext.current
    // Same card pattern as the other sections: bottom margin, rounded white background, then inner
    // vertical padding. Horizontal inset is added per child, so the tag image can sit flush with
    // the card's start edge.
    Column(
        modifier = Modifier
            .padding(bottom = 13.adaptDp())
            .fillMaxWidth()
            .clip(RoundedCornerShape(2.adaptDp()))
            .background(
                color = Color.White
            )
            .padding(vertical = 9.adaptDp())
    ) {
        // The end padding keeps the play-all button off the card's right edge, while the tag image
        // at the start has no start padding.
        Row(
            modifier = Modifier
                .padding(bottom = 5.adaptDp(), end = 9.adaptDp())
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 报纸标签
            VocAsyncImage(
                R.mipmap.ic_media_audio_newspaper_tag,
                modifier = Modifier
                    .padding(end = 9.adaptDp())
                    .width(66.adaptDp())
                    .height(23.adaptDp()),

                )
            // Weighted so the date takes all the space between the tag image and the play-all
            // button, pushing the button to the end.
            Text(
                text = data.getDate(),
                modifier = Modifier
                    .weight(1F),
                color = "#8F8F8F".toColor(),
                fontSize = 9.adaptSp()
            )
            // The icon here and the click branch below test the same condition and must change
            // together. While an item of this list is current and the play state is PLAYING, it
            // shows the off image and pauses. Otherwise it starts the whole list. With no player
            // service, the safe calls make both branches no-ops.
            VocAsyncImage(
                if (data.getData()
                        .contains(SPIInstance.audioPlayerService?.getCurrentBroadcast()?.value) && SPIInstance.audioPlayerService?.getPlayState()?.value == IAudioPlayerService.PLAYING
                ) R.mipmap.ic_media_audio_one_click_off else R.mipmap.ic_media_audio_one_click,
                modifier = Modifier
                    .width(67.adaptDp())
                    .height(18.adaptDp())
                    .clickThrottle {
                        // 一键播放
                        if (data.getData()
                                .contains(SPIInstance.audioPlayerService?.getCurrentBroadcast()?.value) && SPIInstance.audioPlayerService?.getPlayState()?.value == IAudioPlayerService.PLAYING
                        ) {
                            // Pausing does not change which broadcast is current. The next tap
                            // then fails the PLAYING half of the check above and calls playAll
                            // again rather than resuming.
                            SPIInstance.audioPlayerService?.pause()
                        } else {
                            // playAll receives the full getData() list, while the rows below are
                            // drawn from getDataList(). What the button plays is therefore defined
                            // by getData(), not by what is displayed.
                            SPIInstance.audioPlayerService?.playAll(
                                context,
                                data.getData()
                            )
                        }
                    }
            )
        }
        // Holds the rows, the divider and the "查看全部" row with a 9dp horizontal inset, which the
        // header row above does not share.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 9.adaptDp())
        ) {
            // One row per item of getDataList(). Each row is compared by equality with the
            // service's current broadcast, so equal but distinct objects also highlight.
            data.getDataList().forEach {
                // clickThrottle comes before the padding, so the whole row, including its 5dp
                // vertical padding, is tappable.
                Row(
                    modifier = Modifier
                        .clickThrottle {
                            // The index is looked up in getData(), not in the displayed list.
                            // indexOf returns the first equal element, so a duplicate maps to its
                            // first position, and an item absent from getData() yields -1.
                            SPIInstance.audioPlayerService?.playAt(context, data.getData(), data.getData().indexOf(it))
                        }
                        .fillMaxWidth()
                        .padding(vertical = 5.adaptDp())
                ) {
                    // The 3dp top padding moves the icon down relative to the title, which can
                    // wrap onto two lines.
                    Box(
                        modifier = Modifier.padding(top = 3.adaptDp())
                    ) {
                        // A current item whose play state is not PLAYING falls back to the same
                        // static icon as any other row; only both conditions together show the animation.
                        if (it == SPIInstance.audioPlayerService?.getCurrentBroadcast()?.value) {
                            if (SPIInstance.audioPlayerService?.getPlayState()?.value == IAudioPlayerService.PLAYING) {
                                // Only this branch animates. The two AsyncImage branches below
                                // draw the same 14dp static icon, for a paused current item and
                                // for any other item.
                                PlayLottieComposable(Modifier.size(14.adaptDp()))
                            } else {
                                AsyncImage(
                                    model = R.drawable.ic_ai_broadcast_play,
                                    contentDescription = "",
                                    modifier = Modifier.size(14.adaptDp())
                                )
                            }
                        } else {
                            AsyncImage(
                                model = R.drawable.ic_ai_broadcast_play,
                                contentDescription = "",
                                modifier = Modifier.size(14.adaptDp())
                            )
                        }
                    }


                    // Highlighted red only under the same current-and-PLAYING rule as the icon, so
                    // a paused current item looks like every other row. Titles wrap to at most two
                    // lines before ellipsizing.
                    Text(
                        text = it.title,
                        modifier = Modifier
                            .weight(1F)
                            .padding(start = 6.adaptDp()),
                        lineHeight = 18.adaptSp(),
                        overflow = TextOverflow.Ellipsis,
                        color = if (it == SPIInstance.audioPlayerService?.getCurrentBroadcast()?.value && SPIInstance.audioPlayerService?.getPlayState()?.value == IAudioPlayerService.PLAYING
                        ) "#E72218".toColor() else "#2E2E2E".toColor(),
                        fontSize = 15.adaptSp(),
                        maxLines = 2
                    )
                }
            }
            // 分割线
            Divider(
                modifier = Modifier
                    .padding(top = 5.adaptDp())
                    .height(1.dp)
                    .fillMaxWidth(),
                color = "#F6F6F6".toColor()
            )
            Row(
                modifier = Modifier
                    .clickThrottle {
                    }
                    .fillMaxWidth()
                    .padding(top = 9.adaptDp()),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This label and the arrow are centred together by the row's horizontal
                // arrangement.
                Text(
                    text = "查看全部", modifier = Modifier
                        .padding(end = 5.adaptDp()),
                    color = "#727272".toColor(),
                    fontSize = 12.adaptSp()
                )
                // The 4 by 8 arrow sits after the label, separated from it by the label's 5dp end
                // padding.
                VocAsyncImage(
                    R.mipmap.ic_media_audio_arrow,
                    modifier = Modifier
                        .width(4.adaptDp())
                        .height(8.adaptDp())
                )
            }
        }
    }
}

// 24h热闻
@Composable
fun Hour24Composable(data: Audio24HViewModel) {
    // Like the newspaper card, the context is captured here for the non-composable click lambdas.
    val context = LocalContext.current
    // Unlike the newspaper card, the inner padding is 9dp on all sides. Rows, divider and footer
    // therefore share one inset, and there is no nested Column.
    Column(
        modifier = Modifier
            .padding(bottom = 13.adaptDp())
            .fillMaxWidth()
            .clip(RoundedCornerShape(2.adaptDp()))
            .background(
                color = Color.White
            )
            .padding(9.adaptDp())
    ) {
        // The header pairs a bold weighted title with the play-all button, so the button is pushed
        // to the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 5.adaptDp()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "24h热闻", modifier = Modifier.weight(1F),
                color = Color.Black,
                fontSize = 15.adaptSp(), fontWeight = FontWeight.Bold
            )
            // Uses the same contains-plus-PLAYING test as the newspaper button. The image and the
            // click branch must keep using one condition, or the icon will show one action while
            // the tap performs the other.
            VocAsyncImage(
                if (data.getData()
                        .contains(SPIInstance.audioPlayerService?.getCurrentBroadcast()?.value) && SPIInstance.audioPlayerService?.getPlayState()?.value == IAudioPlayerService.PLAYING
                ) R.mipmap.ic_media_audio_one_click_off else R.mipmap.ic_media_audio_one_click,
                modifier = Modifier
                    .width(67.adaptDp())
                    .height(18.adaptDp())
                    .clickThrottle {
                        // 一键播放
                        if (data.getData()
                                .contains(SPIInstance.audioPlayerService?.getCurrentBroadcast()?.value) && SPIInstance.audioPlayerService?.getPlayState()?.value == IAudioPlayerService.PLAYING
                        ) {
                            // A null service turns this into a no-op, so the icon keeps its state.
                            SPIInstance.audioPlayerService?.pause()
                        } else {
                            // Starts the whole getData() list from the player service's point of
                            // view. Which item plays first is left to the service.
                            SPIInstance.audioPlayerService?.playAll(
                                context,
                                data.getData()
                            )
                        }
                    }
            )
        }
        // Rows come from getDataList() while playback indices come from getData(). The two lists
        // must contain the same elements for taps to map to the right position.
        data.getDataList().forEach {
            Row(
                modifier = Modifier
                    .clickThrottle {
                        // If the tapped item is not found in getData(), indexOf returns -1 and
                        // that value is passed on to playAt unchanged.
                        SPIInstance.audioPlayerService?.playAt(context, data.getData(), data.getData().indexOf(it))
                    }
                    .fillMaxWidth()
                    .padding(vertical = 5.adaptDp())
            ) {
                Box(
                    modifier = Modifier.padding(top = 3.adaptDp())
                ) {
                    // The outer check only picks the current item. A current item that is not
                    // PLAYING falls through to the same static icon as other rows.
                    if (it == SPIInstance.audioPlayerService?.getCurrentBroadcast()?.value) {
                        if (SPIInstance.audioPlayerService?.getPlayState()?.value == IAudioPlayerService.PLAYING) {
                            PlayLottieComposable(Modifier.size(14.adaptDp()))
                        } else {
                            AsyncImage(
                                model = R.drawable.ic_ai_broadcast_play,
                                contentDescription = "",
                                modifier = Modifier.size(14.adaptDp())
                            )
                        }
                    } else {
                        AsyncImage(
                            model = R.drawable.ic_ai_broadcast_play,
                            contentDescription = "",
                            modifier = Modifier.size(14.adaptDp())
                        )
                    }
                }


                // The title colour repeats the icon's rule: red only for the current item while
                // the state is PLAYING, otherwise dark grey.
                Text(
                    text = it.title,
                    modifier = Modifier
                        .weight(1F)
                        .padding(start = 6.adaptDp()),
                    lineHeight = 18.adaptSp(),
                    overflow = TextOverflow.Ellipsis,
                    color = if (it == SPIInstance.audioPlayerService?.getCurrentBroadcast()?.value && SPIInstance.audioPlayerService?.getPlayState()?.value == IAudioPlayerService.PLAYING
                    ) "#E72218".toColor() else "#2E2E2E".toColor(),
                    fontSize = 15.adaptSp(),
                    maxLines = 2
                )
            }
        }
        // 分割线
        Divider(
            modifier = Modifier
                .padding(top = 5.adaptDp())
                .height(1.dp)
                .fillMaxWidth(),
            color = "#F6F6F6".toColor()
        )
        // Same centred footer layout as in the newspaper card: a label followed by an arrow.
        Row(
            modifier = Modifier
                .clickThrottle {
                }
                .fillMaxWidth()
                .padding(top = 9.adaptDp()),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "查看全部", modifier = Modifier
                    .padding(end = 5.adaptDp()),
                color = "#727272".toColor(),
                fontSize = 12.adaptSp()
            )
            VocAsyncImage(
                R.mipmap.ic_media_audio_arrow,
                modifier = Modifier
                    .width(4.adaptDp())
                    .height(8.adaptDp())
            )
        }
    }
}


// 播放中动态动画
@Composable
fun PlayLottieComposable(modifier: Modifier) {
    // The asset is loaded from the app's assets folder and remembered across recompositions. Until
    // loading finishes, composition is null and LottieAnimation draws nothing in the given size.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("audio_playing.json"))
    // Int.MAX_VALUE iterations keep the animation looping for as long as this composable is shown.
    // restartOnPlay restarts it from the beginning if isPlaying is set to true again.
    val progress by animateLottieCompositionAsState(
        composition,
        isPlaying = true,
        restartOnPlay = true,
        iterations = Int.MAX_VALUE
    )
    // Progress is passed as a lambda, so it is read inside LottieAnimation rather than here. Each
    // animation frame then does not recompose this function's caller.
    LottieAnimation(composition, { progress }, modifier)
}

// 频道列表
@Composable
fun AudioChanelComposable(audioChannelList: List<AudioChannelViewModel>) {
    // Card for the channel list, with a larger top inset than its sides so the heading sits lower.
    // Each channel becomes a fixed-height tile inside it.
    Column(
        modifier = Modifier
            .padding(bottom = 13.adaptDp())
            .fillMaxWidth()
            .clip(RoundedCornerShape(2.adaptDp()))
            .background(
                color = Color.White
            )
            .padding(start = 9.adaptDp(), top = 15.adaptDp(), end = 9.adaptDp(), bottom = 9.adaptDp())
    ) {
        // 精选栏目
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    bottom = 5.adaptDp()
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 7dp marker image placed before the heading text, separated from it by 3dp.
            VocAsyncImage(
                R.mipmap.icon_title,
                modifier = Modifier
                    .padding(end = 3.adaptDp())
                    .size(7.adaptDp())
            )
            Text(
                text = "精选栏目",
                Modifier
                    .weight(1F),
                color = Color.Black,
                fontSize = 15.adaptSp(),
                fontWeight = FontWeight.Bold
            )
        }
        // One 79dp-high tile per channel, in list order. The tile's children are layered in a Box,
        // so the background image is drawn first and the content row over it.
        audioChannelList.forEach {
            Box(
                modifier = Modifier
                    .padding(vertical = 5.adaptDp())
                    .fillMaxWidth()
                    .height(79.adaptDp())
                    .clickThrottle {
                        // Uses the application context rather than the composition's context. That
                        // is why FLAG_ACTIVITY_NEW_TASK is added below, since starting an activity
                        // from a non-activity context requires it. If appContext is null, the tap
                        // does nothing.
                        ComposeBaseApplication.appContext?.let { context ->
                            AnkoInternals.createIntent(
                                context,
                                AudioChannelActivity::class.java,
                                arrayOf("channelId" to it.getId())
                            )
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .let {
                                    // The inner `it` here is the intent, which shadows the channel
                                    // `it` of the outer loop.
                                    context.startActivity(it)
                                }
                        }
                    }
            ) {
                // FillBounds stretches the background image to the tile's full size without
                // keeping its aspect ratio.
                VocAsyncImage(
                    R.mipmap.ic_audio_chanel_bg,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )

                Row(modifier = Modifier.fillMaxSize()) {
                    // The cover is 79dp wide and fills the 79dp tile height, so it is square.
                    // FillBounds stretches any picture to that square, and crossfade fades the
                    // image in once loaded.
                    VocAsyncImage(
                        it.getPictureUrl(),
                        modifier = Modifier
                            .width(79.adaptDp())
                            .fillMaxHeight(),
                        contentScale = ContentScale.FillBounds,
                        crossfade = true
                    )
                    // The texts inside this weighted Box are placed by fixed top paddings of 7, 32
                    // and 59dp rather than stacked in a Column. Changing the tile height or font
                    // sizes means adjusting these offsets together.
                    Box(modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)) {
                        //标题
                        Text(
                            text = it.getName(),
                            modifier = Modifier
                                .padding(top = 7.adaptDp(), start = 8.adaptDp())
                                .width(150.adaptDp()),
                            color = Color.Black,
                            fontSize = 16.adaptSp(),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )

                        //简介
                        var intro = it.getIntro()
                        // The intro is cut to a single line, with a 20sp line height that fills
                        // the gap between title and time.
                        Text(
                            text = intro,
                            modifier = Modifier.padding(start = 8.adaptDp(), top = 32.adaptDp(), end = 8.adaptDp()),
                            color = "#727272".toColor(),
                            fontSize = 13.adaptSp(),
                            lineHeight = 20.adaptSp(),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        // formatLastTime's result is forced non-null with `!!` below, so a null
                        // return would throw during composition of this tile.
                        var time = DateUtil.formatLastTime(it.getLastTime())


                        // Positioned at 59dp from the tile's top, this is the lowest line of text
                        // in the tile.
                        Text(
                            modifier = Modifier.padding(start = 8.adaptDp(), top = 59.adaptDp()),
                            lineHeight = 14.adaptSp(),
                            color = "#999999".toColor(),
                            fontSize = 11.adaptSp(),
                            text = time!!,
                        )

                        //期数
                        Text(
                            text = "第${it.getTotal()}期",
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(top = 4.adaptDp(), end = 7.adaptDp()),
                            lineHeight = 12.adaptSp(),
                            color = "#999999".toColor(),
                            fontSize = 9.adaptSp(),
                        )
                    }

                }


            }
        }

    }
}
