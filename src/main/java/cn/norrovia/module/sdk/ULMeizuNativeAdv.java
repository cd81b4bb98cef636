/*
 * Shows Meizu self-rendered native ads: a splash screen laid out here from layout resources, and
 * banner, interstitial and embedded ads whose text and image URL go back to the game as JSON.
 * initModuleAdv must run first, since it registers the event listeners and builds the
 * ULNativeAdvItemCacher that every show path asks for items, with a provider that creates
 * ULMeizuNativeAdvItem objects. Each show path posts to the main looper, requests an item for the
 * group of the ad id, and reports the outcome through showNextAdv, dispatched events and
 * ULAccountTask records. For the splash, a 3-second timeout and the cacher callbacks both go
 * through stopTimer, and a 5-second countdown together with the splash lifecycle callbacks
 * decides, via mSplashCanJump, when ULSplashActivity.removeULSplash runs. Clicks and closes of the
 * other ads arrive later as "/c/clickNativeAdv" and "/c/closeNativeAdv" events.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULModuleBaseAdv;
import cn.norrovia.base.ULNativeAdvItemCacher;
import cn.norrovia.base.ULNativeAdvResponseDataItem;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.base.myinterface.ULINativeAdvItem;
import cn.norrovia.base.myinterface.ULINativeAdvItemCallback;
import cn.norrovia.base.myinterface.ULINativeAdvItemProvider;
import cn.norrovia.base.myinterface.ULISplashLifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.CPResourceUtil;
import cn.norrovia.utils.ULTool;
import cn.norrovia.utils.timer.schedule.Job;
import cn.norrovia.utils.timer.schedule.ScheduledManager;
import cn.norrovia.utils.timer.trigger.SimpleTrigger;
import cn.norrovia.utils.timer.trigger.Trigger;

import com.bumptech.glide.Glide;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.meizu.ads.nativead.UnifiedNativeAdData;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 魅族原生sdk广告类
 * 支持: 开屏广告
 *       插页广告
 *       banner广告
 *       嵌入广告
 */
public class ULMeizuNativeAdv extends ULModuleBaseAdv implements ULISplashLifeCycle {
    private static final String TAG = "ULMeizuNativeAdv";
    /**
     * Fallbacks used when the SDK returns a null or empty title, description or action text; the
     * splash layout uses the first two, the JSON for banner, interstitial and embedded ads uses
     * all three.
     */
    private static final String DEFAULT_TITLE = "广告";
    private static final String DEFAULT_DESC = "哇!这个实在太棒啦!";
    private static final String DEFAULT_TARGET_TITLE = "点击查看";
    // 广告缓存器
    private ULNativeAdvItemCacher nativeAdvItemCacher = null;
    /**
     * Two-step gate for leaving the splash: the first event (a dismissal or a resume) opens it,
     * and the next dismissal, or a resume while it is open, removes the splash; onSplashPause
     * closes it again.
     */
    private boolean mSplashCanJump = false;

    /**
     * Non-null only between startSplashRequestTimer and the first stopTimer call; stopTimer tests
     * exactly this null state to decide which side acts.
     */
    private Timer splashRequestTimer;
    private TimerTask timerTask;
    /**
     * Countdown label inside the current splash layout, rewritten on every tick of
     * scheduleCountdownTick.
     */
    private TextView textView;
    // 开屏倒计时剩余秒数
    private int countdownSeconds = 5;

    /**
     * 初始化模块广告相关配置
     */
    @Override
    public void initModuleAdv() {
        // Listeners are added here, so the Meizu show, click and close events reach this module
        // only after initModuleAdv has run.
        addListener();
        // 模块广告配置
        JsonObject paramListObj = ULTool.getCopOrConfigObject("o_sdk_adv_meizu_native_parameter_list", null);
        JsonObject paramProbabilityListObj = ULTool.getCopOrConfigObject("o_sdk_adv_meizu_native_parameter_probability_list", null);

        JsonObject advInfoObj = ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_common_base_adv_info", null);

        // The cacher calls this whenever it needs a fresh item, so every item it caches is a
        // ULMeizuNativeAdvItem built with the activity and parameter the cacher passes in.
        ULINativeAdvItemProvider nativeAdvItemProvider = new ULINativeAdvItemProvider() {
            @Override
            public ULINativeAdvItem getItem(Activity activity, String advParam, ULINativeAdvItemCallback callback) {
                return new ULMeizuNativeAdvItem(activity, advParam, callback);
            }
        };
        nativeAdvItemCacher = new ULNativeAdvItemCacher(advInfoObj, paramListObj, paramProbabilityListObj,
                nativeAdvItemProvider);
        // Each init sets the countdown start back to 5.
        countdownSeconds = 5;
    }

    /**
     * 对广告开关进行配置，根据实际情况进行更改
     */
    @Override
    public void onConstructorAdv() {
        // Passes the video, url, icon and gift types, whose show methods in this class are empty,
        // to setDisableAdvPriority.
        setDisableAdvPriority(advType.typeVideo, advType.typeUrl, advType.typeIcon, advType.typeGift);
    }

    /***
     * 自渲染开屏广告展示
     */
    @Override
    public void showSplashAdv(JsonValue json) {
        // json must be an object with an "advId" string; its optional "tag" and "isStopDispatch"
        // values are read later in the callbacks.
        final JsonObject jsonObject = json.asObject();
        // Posted to the main looper, so the request, the timer start and the cacher setup all
        // happen on the UI thread, where onSplashAdvShow later adds views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final String advId = jsonObject.get("advId").asString();
                final String advGroupId = getBaseAdvInfoGroupIdById(advId);
                // 回调给游戏使用,带回tag
                final String advEventDesc = ULTool.GetJsonVal(jsonObject, "tag", "");

                JsonObject paramListObj = ULTool.getCopOrConfigObject("o_sdk_adv_meizu_native_parameter_list", null);
                // Expects the parameter list to hold an entry for this group id; the value goes
                // into the request, timeout and failure records.
                final String param = paramListObj.get(advGroupId).asString();
                // Report fields, in the order used by every report in this class: type code 3,
                // module name, ad kind, stage, error text, group id, ad id, tag, title and
                // parameter.
                ULAccountTask.postData(new String[]{String.valueOf(3), "ULMeizuNativeAdv", "splash", "branchAdvRequest", "", advGroupId, advId, advEventDesc, "", param});

                //开启定时任务
                startSplashRequestTimer(jsonObject);

                // 设置当前开屏的Activity
                nativeAdvItemCacher.setActivity(ULSplashActivity.splashActivity);

                //获取广告
                nativeAdvItemCacher.getAdvItem(advGroupId, jsonObject, new ULNativeAdvItemCacher.CacheCallback() {
                    @Override
                    public void onGetAdItem(JsonObject gameJson, Object response) {
                        // Acts only if stopTimer() still finds the timer running. After the
                        // timeout has fired, stopTimer() has nulled it, so a late ad is neither
                        // shown nor reported a second time.
                        ULLog.e(TAG, "onGetAdItem");
                        //调用取消定时任务
                        if (stopTimer()) {
                            ULLog.d(TAG, "定时任务内有回调，取消定时");
                            // 展示
                            onSplashAdvShow(gameJson, response);
                        }
                    }

                    // As with success, only the first caller of stopTimer among this callback and
                    // the timeout gets true, so the fallback to the next ad and the failure event
                    // happen once per request.
                    @Override
                    public void onGetAdItemFailed(JsonObject gameJson, Object response, Object error) {
                        // A null error is reported as an empty string.
                        String errorMsg = "";
                        if (error != null) {
                            errorMsg = error.toString();
                        }
                        if (stopTimer()) {
                            ULLog.d(TAG, "定时任务内有回调，取消定时");
                            // isStopDispatch comes from the original request json and defaults to
                            // false when the key is absent.
                            boolean isStopDispatch = ULTool.GetJsonValBoolean(jsonObject, "isStopDispatch", false);
                            // 通知渠道中间层与失败回调
                            showNextAdv(advType.typeSplash, jsonObject, isStopDispatch);

                            // The game receives the error text through this event; the timeout
                            // path sends its own fixed message instead.
                            ULEventDispatcher.getInstance().dispatchEventWith("eventShowMeizuSelfNativeAdvCallback", errorMsg);

                            ULAccountTask.postData(new String[]{String.valueOf(3), "ULMeizuNativeAdv", "splash", "failed", errorMsg, advGroupId, advId, advEventDesc, "", param});
                        }
                    }
                });
            }
        });
    }

    /**
     * 开屏展示请求定时执行任务
     */
    private void startSplashRequestTimer(final JsonObject splashJson) {
        // Called on the main thread from showSplashAdv before the cacher request, so the timer
        // exists before either cacher callback can call stopTimer.
        ULLog.i(TAG, "startSplashRequestTimer: 启动一个定时");
        splashRequestTimer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                ULLog.i(TAG, "startSplashRequestTimer: 定时时间到了还未取消");
                //调用取消定时任务
                if (!stopTimer()) {
                    // The ad or its failure came first and has stopped the timer.
                    return;
                }
                // A timeout is handled like a request failure, in the same order: showNextAdv,
                // then the callback event, then the failed record.
                boolean isStopDispatch = ULTool.GetJsonValBoolean(splashJson, "isStopDispatch", false);
                // 通知渠道中间层与失败回调
                showNextAdv(advType.typeSplash, splashJson, isStopDispatch);

                ULEventDispatcher.getInstance().dispatchEventWith("eventShowMeizuSelfNativeAdvCallback", "request time is too lang");

                String advId = splashJson.get("advId").asString();
                String advGroupId = getBaseAdvInfoGroupIdById(advId);
                String advEventDesc = ULTool.GetJsonVal(splashJson, "tag", "");

                JsonObject paramListObj = ULTool.getCopOrConfigObject("o_sdk_adv_meizu_native_parameter_list", null);
                String param = paramListObj.get(advGroupId).asString();
                ULAccountTask.postData(new String[]{String.valueOf(3), "ULMeizuNativeAdv", "splash", "failed", "request time is too lang", advGroupId, advId, advEventDesc, "", param});
            }
        };
        // First run 3000 ms after start; a 1 ms period is given, but that first run's stopTimer
        // call, or an earlier one from a cacher callback, cancels the timer, so the body acts at
        // most once.
        splashRequestTimer.schedule(timerTask, 3000, 1);
    }

    /**
     * 停止定时器
     */
    private synchronized boolean stopTimer() {
        // Nulling both fields is the signal the cacher callbacks and the timeout check, on their
        // two threads: only the first caller gets true and acts, the later one does nothing.
        if (null == splashRequestTimer) {
            // Never started or already stopped by the other side, so the caller must not show,
            // fall back or report.
            return false;
        }
        // Cancelling both halts any further runs; nulling them afterwards makes every later call
        // return false.
        splashRequestTimer.cancel();
        timerTask.cancel();
        splashRequestTimer = null;
        timerTask = null;
        return true;
    }

    /**
     * 开屏展示
     */
    public void onSplashAdvShow(JsonObject gameJson, Object item) {
        // item is what the cacher delivered, expected to be a ULNativeAdvResponseDataItem wrapping
        // a UnifiedNativeAdData.
        final ULNativeAdvResponseDataItem nativeItem = (ULNativeAdvResponseDataItem) item;
        final UnifiedNativeAdData nativeResponse = (UnifiedNativeAdData) nativeItem.getResponse();

        final String advId = gameJson.get("advId").asString();
        final String advGroupId = getBaseAdvInfoGroupIdById(advId);
        final String advEventDesc = ULTool.GetJsonVal(gameJson, "tag", "");
        final Activity splashActivity = ULSplashActivity.splashActivity;
        // With no splash activity left, the ad is neither shown nor reported, and no fallback is
        // triggered.
        if (splashActivity == null) {
            return;
        }

        // 自定义原生广告布局
        LayoutInflater inflater = LayoutInflater.from(splashActivity);

        // 自渲染布局参数
        RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // 获取需要加载的自渲染布局id
        String orientation = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "screen_orientation", "");
        // "landscape" in screen_orientation picks the landscape layout; any other value or a
        // missing key picks the portrait one.
        String splashLayoutName = "";
        if ("landscape".equals(orientation)) {
            splashLayoutName = "ul_native_splash_layout_landscape";
        } else {
            splashLayoutName = "ul_native_splash_layout_portrait";
        }

        View parentSplashLayout;
        try {
            // The layout is found by name at run time; if the lookup, inflation or adding throws,
            // the catch below turns it into a splash failure.
            parentSplashLayout = inflater.inflate(CPResourceUtil.getLayoutId(splashActivity, splashLayoutName), null);
            // Added on top of the splash activity's existing content, filling it in both
            // directions.
            splashActivity.addContentView(parentSplashLayout, relLayoutParams);
        } catch (Exception e) {
            ULLog.e(TAG, "原生资源加载异常,需检查是否加入原生资源模块");
            // Same fallback steps as a request failure, but this record's parameter field is left
            // empty.
            boolean isStopDispatch = ULTool.GetJsonValBoolean(gameJson, "isStopDispatch", false);
            showNextAdv(advType.typeSplash, gameJson, isStopDispatch);
            ULEventDispatcher.getInstance().dispatchEventWith("eventShowMeizuSelfNativeAdvCallback", "原生布局加载异常,你是不是打包没加原生资源模块");

            ULAccountTask.postData(new String[]{String.valueOf(3), "ULMeizuNativeAdv", "splash", "failed", "layout inflate error", advGroupId, advId, advEventDesc, "", ""});
            return;
        }

        // 广告内容
        RelativeLayout contentLayout = splashActivity.findViewById(CPResourceUtil.getId(ULSplashActivity.splashActivity, "ul_native_content_layout"));
        // The content area is shown only once the layout is in place and an ad is present.
        contentLayout.setVisibility(View.VISIBLE);

        // 跳过
        textView = splashActivity.findViewById(CPResourceUtil.getId(splashActivity, "ul_native_time_text"));
        //设置初始时间为5
        textView.setText("5s");
        // Starts the one-second ticks that count the label down and dismiss the splash when it
        // reaches 0.
        scheduleCountdownTick();

        TextView skipText = splashActivity.findViewById(CPResourceUtil.getId(splashActivity, "ul_native_skip_text"));
        // Skip cancels the countdown task by its name, so the countdown cannot also dismiss, and
        // then dismisses 200 ms later through onNativeSplashAdDismissedDelay.
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消定时任务
                ScheduledManager.getInstance().cancel("scheduleCountdownTick");
                onNativeSplashAdDismissedDelay();
            }
        });

        // Logo图标
        ImageView logoImage = splashActivity.findViewById(CPResourceUtil.getId(splashActivity, "ul_native_logo_image"));
        // The logo prefers the icon URL and falls back to the main image; if both are null, Glide
        // is given an empty string.
        String url = nativeResponse.getIconUrl();
        if (null == url || "".equals(url)) {
            url = nativeResponse.getImageUrl();
        }
        if (null == url) {
            url = "";
        }
        Glide.with(splashActivity).load(url).into(logoImage);

        // 广告标题和广告描述
        TextView titleText = splashActivity.findViewById(CPResourceUtil.getId(splashActivity, "ul_native_title"));
        // Defaults are applied before display, so the title and description views are never left
        // blank.
        String title = nativeResponse.getTitle();

        if (null == title || title.isEmpty()) {
            title = DEFAULT_TITLE;
        }
        titleText.setText(title);

        TextView descText = splashActivity.findViewById(CPResourceUtil.getId(splashActivity, "ul_native_desc"));
        String desc = nativeResponse.getDescription();
        if (null == desc || desc.isEmpty()) {
            desc = DEFAULT_DESC;
        }
        descText.setText(desc);

        // A tap anywhere on the splash layout forwards the click to the item and reports it; the
        // countdown keeps running and still dismisses the splash.
        parentSplashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "onClick:" + nativeResponse.getTitle() + "点击";
                ULLog.i(TAG, msg);

                nativeItem.onClick();

                String nativeAdvTitle = nativeResponse.getTitle();
                if (null == nativeAdvTitle || nativeAdvTitle.isEmpty()) {
                    nativeAdvTitle = DEFAULT_TITLE;
                }

                // Reported titles are cut to 6 characters, e.g. a 10-character title "ABCDEFGHIJ"
                // is reported as "ABCDEF".
                if (nativeAdvTitle.length() > 6) {
                    nativeAdvTitle = nativeAdvTitle.substring(0, 6);
                }
                ULAccountTask.postData(new String[]{String.valueOf(3), "ULMeizuNativeAdv", "splash", "clicked", "", advGroupId, advId, advEventDesc, nativeAdvTitle, ""});
            }
        });


        // title already holds the fallback when empty, so the success record carries between 1 and
        // 6 characters of title.
        if (title.length() > 6) {
            title = title.substring(0, 6);
        }
        ULAccountTask.postData(new String[]{String.valueOf(3), "ULMeizuNativeAdv", "splash", "success", "", advGroupId, advId, advEventDesc, title, ""});
    }

    /**
     * 每秒进行一次判断,并更新时间
     */
    private void scheduleCountdownTick() {
        //取消上一次的定时任务
        ScheduledManager.getInstance().cancel("scheduleCountdownTick");
        // One-shot trigger named scheduleCountdownTick, 1000 ms ahead; the skip button cancels by
        // this same name.
        SimpleTrigger task = new SimpleTrigger("scheduleCountdownTick", new Date(System.currentTimeMillis() + 1000), new Job() {
            @Override
            public void execute(Trigger trigger) {
                // The tick changes a TextView, so the update is posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The countdown starts with "5s" and countdownSeconds 5. Each tick shows 4s,
                        // 3s, 2s, 1s, then 0s, which gives five seconds in all. At 0 it resets to 5
                        // so the next splash starts from 5 again.
                        countdownSeconds = countdownSeconds - 1;
                        textView.setText(countdownSeconds + "s");
                        // A positive count schedules the next tick from inside this one, so each
                        // second has one pending tick.
                        if (countdownSeconds > 0) {
                            scheduleCountdownTick();
                        } else {
                            countdownSeconds = 5;
                            // 广告被关闭
                            onNativeSplashAdDismissed();
                        }
                    }
                });
            }
        });
        ScheduledManager.getInstance().schedule(task);
    }

    /**
     * 广告被消失，进行判断是否可以跳转至下一界面
     */
    public void onNativeSplashAdDismissed() {
        // Reached from the end of the countdown or from a skip; the splash is removed only if
        // calcCanJump finds the gate already open.
        calcCanJump();
    }

    /**
     * 延迟200毫秒后执行onNativeSplashAdDismissed()
     */
    private void onNativeSplashAdDismissedDelay() {
        //取消上一次的定时任务
        ScheduledManager.getInstance().cancel("onNativeSplashAdDismissedDelay");
        // Runs onNativeSplashAdDismissed on the main thread after 200 ms; any pending task of this
        // name is cancelled first, because each dismissal advances calcCanJump's gate.
        SimpleTrigger task = new SimpleTrigger("onNativeSplashAdDismissedDelay", new Date(System.currentTimeMillis() + 200), new Job() {
            @Override
            public void execute(Trigger trigger) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onNativeSplashAdDismissed();
                    }
                });
            }
        });
        ScheduledManager.getInstance().schedule(task);
    }

    /**
     * 判断是否可以跳转至下一界面
     */
    private void calcCanJump() {
        //判断是否可以跳转到下一个activity
        if (mSplashCanJump) {
            // Example: a resumed splash (flag true) whose countdown ends is removed here at once;
            // if it was paused when the countdown ended (flag false), the flag becomes true and
            // the next onSplashResume removes it.
            ULSplashActivity.removeULSplash();
        } else {
            mSplashCanJump = true;
        }
    }

    /**
     * 模块广告视频内容配置
     */
    @Override
    public void showVideoAdv(JsonValue json) {
    }

    /**
     * 模块广告banner内容配置
     */
    @Override
    public void showBannerAdv(JsonValue json) {
        //游戏这里展示banner广告
        onNativeAdvShow(advType.typeBanner, json.asObject());
    }

    /**
     * 模块广告插屏内容配置
     */
    @Override
    public void showInterstitialAdv(JsonValue json) {
        //游戏这里展示插屏广告
        onNativeAdvShow(advType.typeInterstitial, json.asObject());
    }


    /**
     * 模块广告礼包内容配置
     */
    @Override
    public void showGiftAdv(JsonValue json) {
    }

    /**
     * 模块广告图标内容配置
     */
    @Override
    public void showIconAdv(JsonValue json) {
    }

    /**
     * 模块广告链接内容配置
     */
    @Override
    public void showUrlAdv(JsonValue json) {
    }

    /**
     * Embedded ads take the same path as banner and interstitial ads; only the type passed
     * differs.
     */
    @Override
    public void showEmbeddedAdv(JsonValue json) {
        onNativeAdvShow(advType.typeEmbedded, json.asObject());
    }

    /**
     * 原生广告展示(banner/插屏/嵌入)
     */
    private void onNativeAdvShow(final advType enumType, final JsonObject gameJson) {
        // Requests an item for the group of gameJson's advId and, instead of drawing views,
        // returns the ad's url, title, desc and targetTitle to the game as JSON.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String advTypeStr = enumType.name();
                // 去掉"type"前缀得到类型名
                String typeStr = advTypeStr.substring(4).toLowerCase();
                String advId = gameJson.get("advId").asString();
                String advGroupId = getBaseAdvInfoGroupIdById(advId);
                String advEventDesc = ULTool.GetJsonVal(gameJson, "tag", "");
                // Unlike the splash path, records here are sent as "eventULAccountTask" events,
                // with an empty parameter field.
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULMeizuNativeAdv", typeStr, "branchAdvRequest", "", advGroupId, advId, advEventDesc, "", ""));

                // Read before the request so that the failure callback uses the value from this
                // call.
                final boolean isStopDispatch = ULTool.GetJsonValBoolean(gameJson, "isStopDispatch", false);
                // Non-splash items are created against the game activity, while the splash uses
                // the splash activity.
                nativeAdvItemCacher.setActivity(NorroViaManager.getGameActivity());
                nativeAdvItemCacher.getAdvItem(advGroupId, gameJson, new ULNativeAdvItemCacher.CacheCallback() {
                    @Override
                    public void onGetAdItem(JsonObject gameJson, Object responseItem) {
                        ULNativeAdvResponseDataItem item = (ULNativeAdvResponseDataItem) responseItem;
                        UnifiedNativeAdData response = (UnifiedNativeAdData) item.getResponse();
                        JsonObject nativeDataJson = new JsonObject();
                        String url = response.getIconUrl();
                        // fileMode "img" is set only when the image URL replaces a missing icon
                        // URL; with an icon URL the key is absent.
                        if (null == url || "".equals(url)) {
                            url = response.getImageUrl();
                            nativeDataJson.set("fileMode", "img");
                        }
                        if (null == url) {
                            url = "";
                        }
                        String title = response.getTitle();
                        if (null == title || title.isEmpty()) {
                            title = DEFAULT_TITLE;
                        }
                        String desc = response.getDescription();
                        if (null == desc || desc.isEmpty()) {
                            desc = DEFAULT_DESC;
                        }
                        String targetTitle = response.getActionText();
                        if (null == targetTitle || "".equals(targetTitle)) {
                            targetTitle = DEFAULT_TARGET_TITLE;
                        }
                        nativeDataJson.set("url", url);
                        nativeDataJson.set("title", title);
                        nativeDataJson.set("desc", desc);
                        nativeDataJson.set("targetTitle", targetTitle);
                        // Success goes to the game first, then onExposureAdv counts and reports
                        // the show, then the same JSON is sent as the callback event.
                        showNativeAdvResultSuccess(nativeDataJson, gameJson);
                        onExposureAdv(gameJson, item);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowMeizuSelfNativeAdvCallback", nativeDataJson.toString());
                    }

                    @Override
                    public void onGetAdItemFailed(JsonObject gameJson, Object response, Object error) {
                        String errorMsg = "";
                        if (error != null) {
                            errorMsg = error.toString();
                        }
                        // A failure still carries all four keys, each empty, so the game receives
                        // the same shape as on success.
                        JsonObject nativeDataJson = new JsonObject();
                        nativeDataJson.set("url", "");
                        nativeDataJson.set("title", "");
                        nativeDataJson.set("desc", "");
                        nativeDataJson.set("targetTitle", "");
                        showNativeAdvResultFailed(nativeDataJson, gameJson);

                        String advId = gameJson.get("advId").asString();
                        String advGroupId = getBaseAdvInfoGroupIdById(advId);
                        String advEventDesc = ULTool.GetJsonVal(gameJson, "tag", "");
                        // The type comes from the base ad info; getEnumType turns it into the enum
                        // for showNextAdv and gives null if it matches no type name.
                        String type = getBaseAdvInfoTypeById(advId);
                        // 通知渠道中间层与失败回调
                        showNextAdv(getEnumType(type), gameJson, isStopDispatch);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowMeizuSelfNativeAdvCallback", errorMsg);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULMeizuNativeAdv", type, "failed", errorMsg, advGroupId, advId, advEventDesc, "", ""));
                    }
                });
            }
        });
    }

    /**
     * 广告曝光
     */
    private void onExposureAdv(JsonObject gameJson, Object response) {
        // Counts a show: showAdv with the type looked up from the ad's base info, then a success
        // record holding the title cut to 6 characters.
        String advId = gameJson.get("advId").asString();
        String type = getBaseAdvInfoTypeById(advId);
        String advGroupId = getBaseAdvInfoGroupIdById(advId);
        String advEventDesc = ULTool.GetJsonVal(gameJson, "tag", "");
        showAdv(getEnumType(type), gameJson);

        ULNativeAdvResponseDataItem item = (ULNativeAdvResponseDataItem) response;
        UnifiedNativeAdData nativeResponse = (UnifiedNativeAdData) item.getResponse();
        String nativeAdvTitle = nativeResponse.getTitle();
        if (null == nativeAdvTitle || nativeAdvTitle.isEmpty()) {
            nativeAdvTitle = DEFAULT_TITLE;
        }
        if (nativeAdvTitle.length() > 6) {
            nativeAdvTitle = nativeAdvTitle.substring(0, 6);
        }
        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULMeizuNativeAdv", type, "success", "", advGroupId, advId, advEventDesc, nativeAdvTitle, ""));
    }

    /**
     * 原生广告点击
     */
    private void showNativeAdvClick(final JsonValue data) {
        // Handles a click reported by the game for a banner, interstitial or embedded ad shown
        // earlier from an item of that group.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonObject dataJson = data.asObject();
                String advId = dataJson.get("advId").asString();
                String advGroupId = getBaseAdvInfoGroupIdById(advId);
                String type = getBaseAdvInfoTypeById(advId);
                String advEventDesc = ULTool.GetJsonVal(dataJson, "tag", "");
                // pollUsingItem returns the item in use for this group; if there is none, the
                // click fails with a clickfailed record and no SDK click happens.
                ULNativeAdvResponseDataItem item = (ULNativeAdvResponseDataItem) nativeAdvItemCacher.pollUsingItem(advGroupId);
                if (item == null) {
                    showNativeClickResultFailed(data);
                    ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULMeizuNativeAdv", type, "clickfailed", "", advGroupId, advId, advEventDesc, "", ""));
                } else {
                    // Forwards the click to the SDK item before any result is reported.
                    item.onClick();
                    showNativeClickResultSuccess(dataJson);
                    UnifiedNativeAdData nativeResponse = (UnifiedNativeAdData) item.getResponse();

                    String userData = ULTool.GetJsonVal(dataJson, "userData", "");
                    JsonObject jsonParms = new JsonObject();
                    jsonParms.add("code", 1);
                    jsonParms.add("msg", "show adv clicked");
                    jsonParms.add("advId", advId);
                    jsonParms.add("userData", userData);
                    // The click result also goes out as the "/c/clickAdvResult" RPC with code 1,
                    // the ad id and the game's userData, which is empty when absent.
                    NorroViaManager.JsonRpcCall("/c/clickAdvResult", jsonParms);

                    String nativeAdvTitle = nativeResponse.getTitle();
                    if (null == nativeAdvTitle || nativeAdvTitle.isEmpty()) {
                        nativeAdvTitle = DEFAULT_TITLE;
                    }
                    if (nativeAdvTitle.length() > 6) {
                        nativeAdvTitle = nativeAdvTitle.substring(0, 6);
                    }
                    // The item's parameter is read from the cacher's map before onDispose runs.
                    String advParam = nativeAdvItemCacher.nativeItemParamsMap.get(item);
                    ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULMeizuNativeAdv", type, "clicked", "", advGroupId, advId, advEventDesc, nativeAdvTitle, advParam));
                    // The item is disposed last, once every use of it above is finished.
                    item.onDispose();
                }
            }
        });
    }

    /**
     * 原生广告关闭
     */
    private void showNativeAdvClose(final JsonValue data) {
        // Answers the game with a close success and passes the type from the base info to
        // showClose; no item is touched here.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String advId = data.asObject().get("advId").asString();
                String type = getBaseAdvInfoTypeById(advId);
                showNativeCloseResultSuccess(data);
                showClose(getEnumType(type), data.asObject());
            }
        });
    }

    /**
     * 根据类型名获取广告类型枚举
     */
    private advType getEnumType(String type) {
        // Reverse of the prefix strip: "banner" matches typeBanner; a null or unknown type gives
        // null, and any exception also ends in null.
        try {
            for (advType value : advType.values()) {
                String advTypeStr = value.name();
                String typeStr = advTypeStr.substring(4).toLowerCase();
                if (typeStr.equals(type)) {
                    return value;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 关闭广告
    @Override
    public void closeAdv(JsonValue json) {
    }

    /**
     * 模块初始化
     */
    @Override
    public void onInitModule() {

    }

    /**
     * 添加事件监听
     */
    private void addListener() {
        // 监听魅族插屏自渲染广告展示
        ULEventDispatcher.getInstance().addEventListener("eventShowMeizuSelfNativeInterAdv", -1, new ULEvent.EventCallBack() {
            // All five listeners use priority -1; the three show listeners stop immediate
            // propagation so no later listener for the same event also handles it.
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                showInterstitialAdv((JsonValue) event.data);
            }
        });

        // 监听魅族banner自渲染广告展示
        ULEventDispatcher.getInstance().addEventListener("eventShowMeizuSelfNativeBannerAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                showBannerAdv((JsonValue) event.data);
            }
        });

        // 监听魅族开屏自渲染广告展示
        ULEventDispatcher.getInstance().addEventListener("eventShowMeizuSelfNativeSplashAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                showEmbeddedAdv((JsonValue) event.data);
            }
        });

        // 原生广告关闭
        ULEventDispatcher.getInstance().addEventListener("/c/closeNativeAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                // The close and click listeners let the event go on to other listeners.
                showNativeAdvClose((JsonValue) event.data);
            }
        });
        // 原生广告点击事件
        ULEventDispatcher.getInstance().addEventListener("/c/clickNativeAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                showNativeAdvClick((JsonValue) event.data);
            }
        });
    }

    /**
     * 模块销毁，必要接口，但可以为空的实现
     */
    @Override
    public void onDisposeModule() {

    }

    /**
     * Json接口调用
     */
    @Override
    public String onJsonAPI(String paramInJson) {
        // This module handles no JSON API, channel info or RPC calls and returns null for each.
        return null;
    }

    /**
     * 渠道信息抛出
     */
    @Override
    public JsonObject onResultChannelInfo(JsonObject baseChannelInfo) {
        return null;
    }

    /**
     * rpc调用
     */
    @Override
    public String onJsonRpcCall(String jsonRpcCallStr) {
        return null;
    }

    /**
     * 创建生命周期
     */
    @Override
    public void onSplashCreate() {

    }

    @Override
    public void onSplashStart() {

    }

    /**
     * If a dismissal came while the splash was paused, the gate is already open and the splash is
     * removed here; otherwise resuming just opens the gate.
     */
    @Override
    public void onSplashResume() {
        if (mSplashCanJump) {
            calcCanJump();
        }
        mSplashCanJump = true;
    }

    @Override
    public void onSplashPause() {
        // Closing the gate on pause means a dismissal during the pause does not remove the splash
        // and only reopens the gate for the next resume.
        mSplashCanJump = false;
    }

    /**
     * 停止生命周期
     */
    @Override
    public void onSplashStop() {

    }

    /**
     * 重启生命周期
     */
    @Override
    public void onSplashRestart() {

    }

    /**
     * 摧毁生命周期
     */
    @Override
    public void onSplashDestroy() {

    }

    @Override
    public void onSplashActivityResult(int reqCode, int resultCode, Intent data) {

    }

    @Override
    public void onSplashDispatchTouchEvent(MotionEvent ev) {

    }

    /**
     * 空的事件回调，必要接口
     */
    @Override
    public void onShowSuccess(advType type) {

    }

    @Override
    public void onShowFailed(advType type) {

    }

    @Override
    public void onShowCancel(advType type) {

    }
}
