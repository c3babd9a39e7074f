/*
 * Shows a consent screen for the privacy policy and user agreement until the user accepts, then
 * hands control back to the splash flow. Acceptance is held in a remembered Compose state seeded
 * from a shared-preferences boolean, so after consent has been recorded the screen is skipped. The
 * body is one long string. The code finds its labels and link ranges by searching for fixed
 * substrings, then styles and annotates them in an AnnotatedString. Tapping an annotated range
 * opens a web page through an ARouter route. "不同意" asks the view model to exit. "同意" runs the
 * application's post-consent init and then flips the state, which recomposes into the branch that
 * saves the flag and calls findNextTask.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import android.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.compose.dp
import cn.com.elrotor.mobile.base.compose.sp
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.splashactivity.SplashViewModel
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Preference key for the consent flag. It is read when the composable first enters composition and
 * written only in the agreed branch below, so changing the key makes every user see the screen
 * again.
 */
const val privacyPolicyPrefKey = "privacy_policy_pref_key_v2"

/**
 * The splash flow passes in its SplashViewModel. The model is used only for exitApp when the user
 * declines and for findNextTask once consent is recorded.
 */
@Composable
fun PrivacyAgreementComposable(model: SplashViewModel) {
    // remember keeps this state across recompositions, so the preference is read only on first
    // composition; after that, only the "同意" button changes it. The default of false means a
    // missing key shows the screen.
    val isPrivacyPolicyAgreed = remember {
        mutableStateOf(
            SharedPreferencesTools.getCommonDataBoolean(
                privacyPolicyPrefKey, false
            )
        )
    }
    //没有同意隐私政策，显示隐私政策
    if (!isPrivacyPolicyAgreed.value) {
        // Scroll position of the policy text, remembered so it survives recompositions while the
        // screen is shown.
        val scrollState = rememberScrollState()
        // Box stacks its children, so the image composed first fills the whole screen behind the
        // Column.
        Box(modifier = Modifier
            .fillMaxSize()
            .fillMaxWidth()) {
            // ContentScale.Crop scales the background to cover the full area and cuts off whatever
            // overflows, so no empty bars appear at the edges.
            Image(
                painterResource(id = com.evnedor.wxhn.activity.R.mipmap.bg_privacy_policy),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // The Column holds, from top to bottom, the heading row, the accent bar, the
            // scrollable text and the two buttons. Only horizontal padding is set here; the
            // vertical gaps come from the Spacers.
            Column(
                modifier = Modifier.padding(
                    horizontal = dp(35),
                )
            ) {
                Row(
                    modifier = Modifier.padding(
                        top = dp(70),
                    )
                ) {
                    // The heading is split into two Text items so the application name that
                    // follows can get a larger size and bold weight.
                    Text(
                        text = "欢迎使用", fontSize = sp(17),
                    )
                    // The application name is read from resources at composition, with a
                    // full-width exclamation mark appended. INSTANCE must already be set, or the
                    // !! throws.
                    Text(
                        modifier = Modifier.padding(
                            start = dp(9)
                        ),
                        text = "${BaseApplication.INSTANCE!!.getString(cn.com.elrotor.loginutil.R.string.application_name)}！",
                        fontSize = sp(19),
                        fontWeight = FontWeight.Bold
                    )
                }
                Spacer(
                    modifier = Modifier
                        .height(dp(8))
                        .fillMaxWidth()
                )
                // Fixed-size rounded bar under the heading, clipped before the background so the
                // colour follows the rounded corners.
                Box(
                    modifier = Modifier
                        .size(dp(33), dp(4))
                        .clip(RoundedCornerShape(dp(5)))
                        .background(ComposeColor(0xFFF76C54))
                )
                Spacer(
                    modifier = Modifier
                        .height(dp(25))
                        .fillMaxWidth()
                )
                // Every offset below comes from searching this literal. Its labels and closing
                // paragraph must stay word for word in step with the search strings and the
                // hard-coded lengths that follow, because indexOf gives -1 for text it cannot
                // find.
                val text =
                    "为了更好的提供阅读新闻和发布信息等相关服务，我们将通过《隐私政策》和《用户协议》说明我们如何收集、使用、存储个人信息以及对您个人信息的隐私保护措施。以下是功能权限类型与用途的对应关系，请您仔细阅读：\n" +
                            "\n" +
                            "● 设备信息：用于推送新闻或互动信息，确保服务运行稳定性；\n" +
                            "● 设备地理位置定位：用于推荐本地新闻、发表信息、投诉时展示地理位置；\n" +
                            "● 存储权限：用于下载图片、视频、分享新闻生成海报、投诉及缓存相关文件等；\n" +
                            "● 拍摄照片和录制视频：用于发表信息、投诉和上传头像时拍摄图片、视频或上传头像等；\n" +
                            "● 录制音频：用于发表视频拍摄时录制声音；\n" +
                            "● 访问设备上的照片、媒体内容和文件：用于发表信息、投诉、上传头像时使用系统相册、视频等；\n" +
                            "● 拨打电话权限：APP内一键拨打电话功能；\n" +
                            "● 定向推送：关闭后您看到的新闻将不依赖于您的个性化行为。\n" +
                            "\n" +
                            "我们深知个人信息对您的重要性，我们将以最高标准遵守法律法规要求。如您同意《隐私政策》和《用户协议》，请点击“同意”开始使用我们的产品和服务，我们将尽全力保护您的个人信息安全。"

                //用户协议下标
                val userAgreementStartIndex = text.indexOf("《用户协议》")
                // Each end index is the start plus the label's character count, and the end is
                // exclusive. For example, 《用户协议》 is six characters including both book-title
                // brackets, so a match at index n covers n up to n+6.
                val userAgreementEndIndex = userAgreementStartIndex + 6
                //隐私政策下标
                val privacyPolicyStartIndex = text.indexOf("《隐私政策》")
                // The first match of 《隐私政策》 is the one in the opening paragraph, which names the
                // policy before the agreement.
                val privacyPolicyEndIndex = privacyPolicyStartIndex + 6
                //底部段落中的用户协议、隐私政策下标
                val secondUserAgreementStartIndex = text.indexOf("《用户协议》", userAgreementEndIndex)
                // Searching from the end of the first match skips it and lands on the copy in the
                // closing paragraph. The privacy-policy search on the next line works the same
                // way.
                val secondUserAgreementEndIndex = secondUserAgreementStartIndex + 6
                val secondPrivacyPolicyStartIndex = text.indexOf("《隐私政策》", privacyPolicyEndIndex)
                val secondPrivacyPolicyEndIndex = secondPrivacyPolicyStartIndex + 6
                //设备权限下标
                val deviceInfoStartIndex = text.indexOf("设备信息：")
                // The permission label lengths include the trailing full-width colon, so the bold
                // span covers the colon too. "设备信息：" is four characters plus the colon, which
                // makes 5.
                val deviceInfoEndIndex = deviceInfoStartIndex + 5
                val deviceLocationStartIndex = text.indexOf("设备地理位置定位：")
                // "设备地理位置定位：" is eight characters plus the colon, which makes 9.
                val deviceLocationEndIndex = deviceLocationStartIndex + 9
                val storageStartIndex = text.indexOf("存储权限：")
                val storageEndIndex = storageStartIndex + 5
                val takePhotoStartIndex = text.indexOf("拍摄照片和录制视频：")
                // "拍摄照片和录制视频：" is nine characters plus the colon, which makes 10.
                val takePhotoEndIndex = takePhotoStartIndex + 10
                val takeAudioStartIndex = text.indexOf("录制音频：")
                val takeAudioEndIndex = takeAudioStartIndex + 5
                val takeMediaStartIndex = text.indexOf("访问设备上的照片、媒体内容和文件：")
                // "访问设备上的照片、媒体内容和文件：" counts 17: eight characters, the enumeration comma, seven
                // characters and the colon.
                val takeMediaEndIndex = takeMediaStartIndex + 17
                val callStartIndex = text.indexOf("拨打电话权限：")
                // "拨打电话权限：" is six characters plus the colon, which makes 7.
                val callEndIndex = callStartIndex + 7
                val dingXiangStartIndex = text.indexOf("定向推送：")
                val dingXiangEndIndex = dingXiangStartIndex + 5
                //底部文字
                val bottomStartIndex = text.indexOf("我们深知个人信息对您的重要性，我们将以最高标准遵守法律法规要求。如您同意《隐私政策》和《用户协议》，请点击“同意”开始使用我们的产品和服务，我们将尽全力保护您的个人信息安全。")
                // 87 is the length of the whole closing paragraph. Its five clauses have 15, 17,
                // 18, 20 and 17 characters, so the colour span runs to the very end of the text.
                val bottomEndIndex = bottomStartIndex + 87
                // The spans overlap: both second link ranges lie inside the closing paragraph's
                // colour range, and the link spans are added after that colour span.
                val annotatedString = buildAnnotatedString {
                    // The text is appended first because addStyle and addStringAnnotation take
                    // offsets into content the builder already holds.
                    append(text)
                    //设备权限加粗
                    addStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold
                        ),
                        start = deviceInfoStartIndex,
                        end = deviceInfoEndIndex,
                    )
                    addStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold
                        ),
                        start = deviceLocationStartIndex,
                        end = deviceLocationEndIndex,
                    )
                    addStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold
                        ),
                        start = storageStartIndex,
                        end = storageEndIndex,
                    )
                    addStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold
                        ),
                        start = takePhotoStartIndex,
                        end = takePhotoEndIndex,
                    )
                    addStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold
                        ),
                        start = takeAudioStartIndex,
                        end = takeAudioEndIndex,
                    )
                    addStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold
                        ),
                        start = takeMediaStartIndex,
                        end = takeMediaEndIndex,
                    )
                    addStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold
                        ),
                        start = callStartIndex,
                        end = callEndIndex,
                    )
                    addStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold
                        ),
                        start = dingXiangStartIndex,
                        end = dingXiangEndIndex,
                    )
                    // The closing paragraph's colour comes from an app colour resource through
                    // Resources.getColor(int), read each time this builder runs.
                    addStyle(
                        style = SpanStyle(
                            color = ComposeColor(
                                BaseApplication.INSTANCE!!.resources.getColor(
                                    (com.evnedor.wxhn.activity.R.color.privacy_policy_bottom_text_color),
                                )
                            ),
                        ), start = bottomStartIndex, end = bottomEndIndex
                    )
                    // All four link ranges, in both paragraphs, get the same red underline, parsed
                    // from a hex string.
                    addStyle(
                        style = SpanStyle(
                            color = ComposeColor(Color.parseColor("#e93324")),
                            textDecoration = TextDecoration.Underline,
                        ), start = userAgreementStartIndex, end = userAgreementEndIndex
                    )
                    addStyle(
                        style = SpanStyle(
                            color = ComposeColor(Color.parseColor("#e93324")),
                            textDecoration = TextDecoration.Underline,
                        ), start = secondUserAgreementStartIndex, end = secondUserAgreementEndIndex
                    )
                    addStyle(
                        style = SpanStyle(
                            color = ComposeColor(Color.parseColor("#e93324")),
                            textDecoration = TextDecoration.Underline
                        ), start = privacyPolicyStartIndex, end = privacyPolicyEndIndex
                    )
                    addStyle(
                        style = SpanStyle(
                            color = ComposeColor(Color.parseColor("#e93324")),
                            textDecoration = TextDecoration.Underline
                        ), start = secondPrivacyPolicyStartIndex, end = secondPrivacyPolicyEndIndex
                    )
                    // String annotations mark the ranges for the click handler: "yhxy" marks both
                    // user-agreement labels and "yszc" marks both privacy-policy labels. The
                    // handler reads only the tag and never the annotation value; it takes its URL
                    // from resources instead.
                    addStringAnnotation(
                        tag = "yhxy",
                        annotation = "https://developer.android.com/jetpack/compose",
                        start = userAgreementStartIndex,
                        end = userAgreementEndIndex
                    )
                    addStringAnnotation(
                        tag = "yhxy",
                        annotation = "https://developer.android.com/jetpack/compose",
                        start = secondUserAgreementStartIndex,
                        end = secondUserAgreementEndIndex
                    )
                    addStringAnnotation(
                        tag = "yszc",
                        annotation = "https://developer.android.com/jetpack/compose",
                        start = privacyPolicyStartIndex,
                        end = privacyPolicyEndIndex
                    )
                    addStringAnnotation(
                        tag = "yszc",
                        annotation = "https://developer.android.com/jetpack/compose",
                        start = secondPrivacyPolicyStartIndex,
                        end = secondPrivacyPolicyEndIndex
                    )
                }
                // The tags the click handler checks, in this order.
                val clickEventTag = listOf("yhxy", "yszc")
                // weight(1f) gives the text whatever height the fixed rows leave in the Column,
                // and verticalScroll lets the long text scroll inside that space so the buttons
                // stay on screen. On a tap, the handler asks, for each tag, for annotations
                // covering just the tapped offset. The yhxy and yszc ranges never overlap, so a
                // tap navigates at most once, and a tap outside the four labels does nothing.
                ClickableText(
                    text = annotatedString,
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(scrollState),
                    style = TextStyle(
                        fontSize = sp(13),
                        fontFamily = MaterialTheme.typography.body1.fontFamily,
                        lineHeight = sp(18)
                    )
                ) { offset ->
                    clickEventTag.forEach { tagName ->
                        annotatedString.getStringAnnotations(
                            tag = tagName, start = offset, end = offset
                        ).firstOrNull()?.let { range ->
                            if (range.tag == "yhxy") {
                                // When sIsXinhunan is set, the user-agreement URL is a single
                                // resource string. Otherwise a base string is joined directly to
                                // the appid resource, with no separator added.
                                val url: String = if (BaseApplication.sIsXinhunan) {
                                    BaseApplication.INSTANCE!!
                                        .getResources()
                                        .getString(com.xiangxue.network.R.string.xhn_user_agreement_url)
                                } else {
                                    BaseApplication.INSTANCE!!
                                        .getResources()
                                        .getString(com.xiangxue.network.R.string.xhncloud_user_agreement) + BaseApplication.INSTANCE!!.resources.getString(
                                        com.xiangxue.network.R.string.appid
                                    )
                                }
                                // Opens the in-app web route with the URL and a fixed title, with
                                // sharing and the isShowShoucang flag both off. The user stays on
                                // this screen and returns to it afterwards.
                                ARouter.getInstance()
                                    .build("/social_sdk_library/web")
                                    .withString(
                                        "url", url
                                    ) //要跳转的网址
                                    .withString(
                                        "title",
                                        "用户协议"
                                    ) //传递跳转网页之后显示的标题
                                    .withBoolean(
                                        "isShowTitle", true
                                    ) //是否显示标题
                                    .withBoolean(
                                        "isShowShare", false
                                    ) //是否显示分享功能
                                    .withBoolean("isShowShoucang", false)
                                    .navigation()
                            } else {
                                // Same choice as for the user agreement, using the privacy-policy
                                // resources.
                                val url: String = if (BaseApplication.sIsXinhunan) {
                                    BaseApplication.INSTANCE!!
                                        .getResources()
                                        .getString(com.xiangxue.network.R.string.xhn_privacy_policy)
                                } else {
                                    BaseApplication.INSTANCE!!
                                        .getResources()
                                        .getString(com.xiangxue.network.R.string.xhncloud_privacy_policy) + BaseApplication.INSTANCE!!.resources.getString(
                                        com.xiangxue.network.R.string.appid
                                    )
                                }
                                // Same route and flags as the user-agreement branch; only the url
                                // and title differ.
                                ARouter.getInstance()
                                    .build("/social_sdk_library/web")
                                    .withString(
                                        "url", url
                                    ) //要跳转的网址
                                    .withString(
                                        "title",
                                        "隐私政策"
                                    ) //传递跳转网页之后显示的标题
                                    .withBoolean(
                                        "isShowTitle", true
                                    ) //是否显示标题
                                    .withBoolean(
                                        "isShowShare", false
                                    ) //是否显示分享功能
                                    .withBoolean("isShowShoucang", false)
                                    .navigation()
                            }
                        }
                    }
                }
                // Fixed gap between the scrolling text and the buttons, outside the weighted area
                // so it is always shown.
                Spacer(
                    modifier = Modifier
                        .height(dp(20))
                        .fillMaxWidth()
                )
                Row {
                    // Declining does not write the preference, so the screen appears again the
                    // next time this composable is shown.
                    Button(onClick = {
                        //不同意
                        model.exitApp()
                    }, modifier = Modifier.padding(0.dp), shape = RoundedCornerShape(dp(18)),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ComposeColor(0xFFE8E8E8),
                            contentColor = ComposeColor(0xFF666666)
                        )) {
                        Text(text = "不同意")
                    }
                    // Fixed horizontal gap between the two buttons.
                    Spacer(
                        modifier = Modifier
                            .width(dp(35))
                    )
                    // The init call comes first. Setting the state then triggers recomposition
                    // into the else branch, which stores the flag and advances. This order means
                    // findNextTask runs only after handleApplicationInitWithPrivacyAgreed has been
                    // called.
                    Button(onClick = {
                        //同意
                        BaseApplication.INSTANCE
                            .handleApplicationInitWithPrivacyAgreed()
                        isPrivacyPolicyAgreed.value = true
                    }, shape = RoundedCornerShape(dp(18)), colors = ButtonDefaults.buttonColors(
                        backgroundColor = ComposeColor(0xFFF76149),
                        contentColor = ComposeColor.White
                    )) {
                        Text(text = "同意")
                    }
                }
                // Bottom margin below the buttons inside the Column.
                Spacer(
                    modifier = Modifier
                        .height(dp(40))
                        .fillMaxWidth()
                )
            }
        }
    } else {
        //同意的话，下一个任务
        SharedPreferencesTools.setCommonDataBoolean(privacyPolicyPrefKey, true)
        // This branch runs during composition. If the preference is already true, it is reached on
        // the first pass, stores true again and moves straight on to the next splash task without
        // showing any UI.
        model.findNextTask()
    }
}
