/*
 * Wraps Coil's AsyncImage with a request built from any model Coil accepts, such as a URL string
 * or a drawable resource id, and an optional crossfade.
 */
package cn.com.elrotor.mobile.common.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest

/** An image from a resource id or a URL, loaded by Coil. */
@Composable
fun VocAsyncImage(
    model: Any?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    crossfade: Boolean = false,
) {
    // contentDescription is null, so accessibility services skip the image.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current).data(model).crossfade(crossfade).build(),
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale,
    )
}
