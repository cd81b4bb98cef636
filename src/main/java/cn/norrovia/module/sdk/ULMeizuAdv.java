/*
 * Connects the Meizu ad SDK to the framework's ad base class for three kinds of ad: splash,
 * rewarded video and interstitial. Every request picks a unit id from config, builds a fresh SDK
 * object with its own listener, and sends ten-field report arrays for the stages it passes
 * through. The video and interstitial listeners map SDK results onto the base class hooks
 * (showReady, showAdv, showClicked, showClose, showNextAdv), while the splash listener only falls
 * back through showNextAdv. Video and interstitial requests come either through the overridden
 * show methods or through two dispatcher events registered in initModuleAdv, and both kinds run on
 * the main looper. The splash ad is drawn into a container added to the splash activity, and
 * leaving that activity waits for both the ad close and a splash resume, coordinated through
 * mCanJump.
 */
package cn.norrovia.module.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULModuleBaseAdv;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.base.myinterface.ULILifeCycle;
import cn.norrovia.base.myinterface.ULISplashLifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.meizu.ads.interstitial.InterstitialAd;
import com.meizu.ads.interstitial.InterstitialAdListener;
import com.meizu.ads.rewardvideo.RewardVideoAd;
import com.meizu.ads.rewardvideo.RewardVideoAdListener;
import com.meizu.ads.splash.SplashAd;
import com.meizu.ads.splash.SplashAdListener;

public class ULMeizuAdv extends ULModuleBaseAdv implements ULILifeCycle, ULISplashLifeCycle{

	private static final String TAG="ULMeizuAdv";
    private RewardVideoAd videoAd;
    private InterstitialAd interstitialAd;
    /**
     * Handshake flag between the splash lifecycle and the splash ad close. calcCanJump removes the
     * splash only when it finds this already true; otherwise it sets it, so removal happens on
     * whichever of "ad closed" or "splash resumed" comes second. onSplashPause clears it again.
     */
    private boolean mCanJump = false;
    /**
     * Full-screen container that the splash ad is drawn into. It is null whenever no splash view
     * is attached, and removeSplashView resets it to null after detaching it.
     */
    private FrameLayout splashContainer=null;
    /**
     * Shared by all video requests: it lets only the first click of a shown video be reported as
     * "clicked". onAdClosed and onAdError reset it, so the next video can report its own first
     * click.
     */
    private boolean isVideoClicked = false;
    /**
     * Same role as isVideoClicked for interstitials. It is reset in onAdClosed and onAdError of
     * the interstitial listener.
     */
    private boolean isInterstitialClicked = false;


	@Override
	public void initModuleAdv(){
		ULLog.i(TAG, "initModuleAdv");
        addListener();
	}

	@Override
	public void onConstructorAdv() {
		//禁用广告优先级
		setDisableAdvPriority(
				advType.typeBanner
				, advType.typeUrl
				, advType.typeIcon
				, advType.typeGift
				, advType.typeEmbedded
		);
	}

	@Override
	public void showSplashAdv(JsonValue o) {
        final JsonObject sourceJson = o.asObject();
        // With minimal-json, get returns null for a missing key, so a request without "advId"
        // fails here before anything is reported.
        String advId = sourceJson.get("advId").asString();
        String advGroupId = getBaseAdvInfoGroupIdById(advId);
        String advEventDesc = ULTool.GetJsonVal(sourceJson, "tag","");
        // The unit id comes from getProbabilityParamBySplit over two config strings, each read
        // with an empty default. The separator "\\|" is a regex, so the backslashes escape the
        // pipe; a bare "|" would mean alternation and split at every character.
        String splashId = ULTool.getProbabilityParamBySplit(
                ULTool.getCopOrConfigString("s_sdk_adv_meizu_splashid", ""),
                ULTool.getCopOrConfigString("s_sdk_adv_meizu_splashid_probability", ""),
                "\\|");
        // Report layout used throughout this class: "3", module name, ad kind, stage, message,
        // group id, adv id, tag, an empty slot, unit id. Only the stage and message slots change
        // between reports. Splash posts through ULAccountTask.postData directly, while video and
        // interstitial send the same array through the "eventULAccountTask" event.
        ULAccountTask.postData(new String[]{
                String.valueOf(3),
                "ULMeizuAdv",
                "splash",
                "branchAdvRequest",
                "",
                advGroupId,
                advId,
                advEventDesc,
                "",
                splashId
        });
        // Read once per request and handed to showNextAdv if the ad fails; it defaults to false
        // when the key is absent.
        final boolean isStopDispatch = ULTool.GetJsonValBoolean(sourceJson, "isStopDispatch", false);
        // Kept in a field rather than a local so that removeSplashView, called later from the
        // listener, can find and detach it.
        splashContainer = new FrameLayout(ULSplashActivity.splashActivity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // addContentView places the container over the activity's existing content with
        // MATCH_PARENT in both directions, so the ad covers the whole splash screen.
        ULSplashActivity.splashActivity.addContentView(splashContainer, layoutParams);
        new SplashAd(ULSplashActivity.splashActivity, splashContainer,
                splashId, new SplashAdListener(){
            @Override
            public void onAdLoaded() {
                ULLog.i(TAG, "showSplashAdv---onAdLoaded");
            }

            @Override
            public void onAdShow() {
                ULLog.i(TAG, "showSplashAdv---onAdShow");
                // Splash success is reported when the ad is shown, not when it closes.
                ULAccountTask.postData(new String[]{
                        String.valueOf(3),
                        "ULMeizuAdv",
                        "splash",
                        "success",
                        "",
                        advGroupId,
                        advId,
                        advEventDesc,
                        "",
                        splashId
                });
            }

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onAdClicked() {
                ULLog.i(TAG, "showSplashAdv---onAdClicked");
                ULAccountTask.postData(new String[]{
                        String.valueOf(3),
                        "ULMeizuAdv",
                        "splash",
                        "clicked",
                        "",
                        advGroupId,
                        advId,
                        advEventDesc,
                        "",
                        splashId
                });
            }

            @Override
            public void onAdClosed(int i) {
                ULLog.i(TAG, "showSplashAdv---onAdClosed");
                removeSplashView();
                calcCanJump();
            }

            @Override
            public void onAdError(int i, String s) {
                ULLog.e(TAG, "showSplashAdv---onAdError:code=" + i + ";msg=" + s);
                removeSplashView();
                showNextAdv(advType.typeSplash, sourceJson, isStopDispatch);
                ULAccountTask.postData(new String[]{
                        String.valueOf(3),
                        "ULMeizuAdv",
                        "splash",
                        "failed",
                        "",
                        advGroupId,
                        advId,
                        advEventDesc,
                        "",
                        splashId
                });
            }
        });
	}

    /**
     * Posts to the main looper so the view removal and field reset run on the UI thread whichever
     * thread calls it. Because the field is nulled, a second call (for example after both an error
     * and a close) does nothing.
     */
    private void removeSplashView() {
        new Handler(Looper.getMainLooper()).post(new Runnable(){
            @Override
            public void run() {
                if (splashContainer != null) {
                    // The parent is the content frame that addContentView attached the container
                    // to.
                    ViewGroup viewGroup = (ViewGroup) splashContainer.getParent();
                    viewGroup.removeView(splashContainer);
                    splashContainer = null;
                }
            }
        });
    }

	@Override
    public void showVideoAdv(JsonValue o) {
        // Held in a final local, so every callback below reports against its own request even
        // when a later showVideoAdv call overlaps it.
        final JsonObject videoJson = o.asObject();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final String advId = videoJson.get("advId").asString();
                final String advGroupId = getBaseAdvInfoGroupIdById(advId);
                final String advEventDesc = ULTool.GetJsonVal(videoJson, "tag", "");
                final String videoId = ULTool.getProbabilityParamBySplit(
                        ULTool.getCopOrConfigString("s_sdk_adv_meizu_videoid", ""),
                        ULTool.getCopOrConfigString("s_sdk_adv_meizu_video_probability", ""),
                        "\\|");
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                        ULTool.getStrArray(
                                String.valueOf(3),
                                "ULMeizuAdv",
                                "video",
                                "branchAdvRequest",
                                "",
                                advGroupId,
                                advId,
                                advEventDesc,
                                "",
                                videoId
                        ));
                final boolean isStopDispatch = ULTool.GetJsonValBoolean(videoJson, "isStopDispatch", false);
                // A new RewardVideoAd replaces the field on every request. onAdLoaded checks
                // readiness on its own instance, held in ownAd, not on what the field holds then.
                final RewardVideoAd[] ownAd = new RewardVideoAd[1];
                // The chained assignment stores the same instance in the field, which loadAd below
                // uses, and in ownAd, which the listener uses.
                videoAd=ownAd[0]=new RewardVideoAd(NorroViaManager.getGameActivity(),
                        videoId, new RewardVideoAdListener() {
                            @Override
                            public void onAdLoaded() {
                                ULLog.i(TAG, "showVideoAdv---onAdLoaded");
                                // If the ad loaded but is not ready, the request counts as failed:
                                // it falls back to the next source, sends "ad is not ready" on the
                                // callback event and reports "failed" with an empty message slot.
                                if (ownAd[0].isReady()) {
                                    showReady(advType.typeVideo, videoJson);
                                    ownAd[0].showAd();
                                } else {
                                    showNextAdv(advType.typeVideo, videoJson, isStopDispatch);

                                    String msg = "ad is not ready";
                                    ULEventDispatcher.getInstance().dispatchEventWith(
                                            "eventShowMeizuAdvCallBack",msg);
                                    ULEventDispatcher.getInstance().dispatchEventWith(
                                            "eventULAccountTask", ULTool.getStrArray(
                                                    String.valueOf(3),
                                                    "ULMeizuAdv",
                                                    "video",
                                                    "failed",
                                                    "",
                                                    advGroupId,
                                                    advId,
                                                    advEventDesc,
                                                    "",
                                                    videoId
                                            ));
                                }
                            }

                            @Override
                            public void onNoAd(int i, String s) {
                                String msg = "code=" + i + ";msg=" + s;
                                ULLog.e(TAG, "showVideoAdv---onNoAd:" + msg);
                                showNextAdv(advType.typeVideo, videoJson, isStopDispatch);
                                ULEventDispatcher.getInstance().dispatchEventWith(
                                        "eventShowMeizuAdvCallBack", msg);
                                ULEventDispatcher.getInstance().dispatchEventWith(
                                        "eventULAccountTask",ULTool.getStrArray(
                                                String.valueOf(3),
                                                "ULMeizuAdv",
                                                "video",
                                                "failed",
                                                "",
                                                advGroupId,
                                                advId,
                                                advEventDesc,
                                                "",
                                                videoId
                                        ));
                            }

                            @Override
                            public void onAdShow() {
                                ULLog.i(TAG, "showVideoAdv---onAdShow");
                                // For video, onAdShow only informs the base class; the "success"
                                // report is sent at close.
                                showAdv(advType.typeVideo, videoJson);
                            }

                            @Override
                            public void onAdClicked() {
                                ULLog.i(TAG, "showVideoAdv---onAdClicked");
                                // showClicked runs on every click, but the report below is guarded
                                // by the shared flag.
                                showClicked(advType.typeVideo, videoJson);
                                if (!isVideoClicked) {
                                    isVideoClicked = true;
                                    ULEventDispatcher.getInstance().dispatchEventWith(
                                            "eventULAccountTask", ULTool.getStrArray(
                                                    String.valueOf(3),
                                                    "ULMeizuAdv",
                                                    "video",
                                                    "clicked",
                                                    "",
                                                    advGroupId,
                                                    advId,
                                                    advEventDesc,
                                                    "",
                                                    videoId
                                            ));
                                }
                            }

                            @Override
                            public void onAdClosed(boolean b) {
                                ULLog.i(TAG, "showVideoAdv---onAdClosed");
                                showClose(advType.typeVideo, videoJson);
                                ULEventDispatcher.getInstance().dispatchEventWith(
                                        "eventULAccountTask",ULTool.getStrArray(
                                                String.valueOf(3),
                                                "ULMeizuAdv",
                                                "video",
                                                "success",
                                                "",
                                                advGroupId,
                                                advId,
                                                advEventDesc,
                                                "",
                                                videoId
                                        ));
                                isVideoClicked = false;
                            }

                            @Override
                            public void onAdError(int i, String s) {
                                String msg = "code=" + i + ";msg=" + s;
                                ULLog.e(TAG, "showVideoAdv---onAdError:" + msg);
                                // Fallback, callback event and "failed" report as in onNoAd,
                                // except that the code and message also go into the report's
                                // message slot.
                                showNextAdv(advType.typeVideo, videoJson, isStopDispatch);
                                ULEventDispatcher.getInstance().dispatchEventWith(
                                        "eventShowMeizuAdvCallBack", msg);
                                ULEventDispatcher.getInstance().dispatchEventWith(
                                        "eventULAccountTask",ULTool.getStrArray(
                                                String.valueOf(3),
                                                "ULMeizuAdv",
                                                "video",
                                                "failed",
                                                msg,
                                                advGroupId,
                                                advId,
                                                advEventDesc,
                                                "",
                                                videoId
                                        ));
                                isVideoClicked = false;
                            }
                        });
                // Reads the field straight after it was set within the same main-thread task, so
                // it loads this request's own instance.
                videoAd.loadAd();
            }
        });
    }

	@Override
	public void showBannerAdv(JsonValue o) {

	}

	@Override
    public void showInterstitialAdv(JsonValue o) {
        // Same as for video: the callbacks keep the JSON of their own request.
        final JsonObject interJson = o.asObject();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final String advId = interJson.get("advId").asString();
                final String advGroupId = getBaseAdvInfoGroupIdById(advId);
                final String advEventDesc = ULTool.GetJsonVal(interJson, "tag", "");
                final String interId = ULTool.getProbabilityParamBySplit(
                        ULTool.getCopOrConfigString("s_sdk_adv_meizu_interid", ""),
                        ULTool.getCopOrConfigString("s_sdk_adv_meizu_interid_probability", ""),
                        "\\|");
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                        ULTool.getStrArray(String.valueOf(3)
                                , "ULMeizuAdv",
                                "interstitial",
                                "branchAdvRequest",
                                "",
                                advGroupId,
                                advId,
                                advEventDesc,
                                "",
                                interId
                        ));
                final boolean isStopDispatch = ULTool.GetJsonValBoolean(interJson, "isStopDispatch", false);
                // A new InterstitialAd replaces the field on every request, and onAdLoaded reads
                // its own instance, held in ownAd, not the field.
                final InterstitialAd[] ownAd = new InterstitialAd[1];
                interstitialAd = ownAd[0] = new InterstitialAd(NorroViaManager.getGameActivity(), interId, new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded() {
                        ULLog.i(TAG, "showInterstitialAdv---onAdLoaded");
                        // Unlike the video ad, the readiness check here takes the unit id.
                        if (ownAd[0].isReady(interId)) {
                            showReady(advType.typeInterstitial, interJson);
                            ownAd[0].showAd();
                        } else {
                            showNextAdv(advType.typeInterstitial, interJson, isStopDispatch);
                            ULEventDispatcher.getInstance().dispatchEventWith(
                                    "eventShowMeizuAdvCallBack","ad is not ready");
                            // The "not ready" failure puts "ad not ready" in the report's message
                            // slot, while the callback event carries "ad is not ready".
                            ULEventDispatcher.getInstance().dispatchEventWith(
                                    "eventULAccountTask",ULTool.getStrArray(
                                            String.valueOf(3),
                                            "ULMeizuAdv",
                                            "interstitial",
                                            "failed",
                                            "ad not ready",
                                            advGroupId,
                                            advId,
                                            advEventDesc,
                                            "",
                                            interId
                                    ));
                        }
                    }

                    @Override
                    public void onNoAd(int i, String s) {
                        String msg = "code=" + i + ";msg=" + s;
                        ULLog.e(TAG, "showInterstitialAdv---onNoAd:" + msg);
                        showNextAdv(advType.typeInterstitial, interJson, isStopDispatch);
                        ULEventDispatcher.getInstance().dispatchEventWith(
                                "eventShowMeizuAdvCallBack", msg);
                        ULEventDispatcher.getInstance().dispatchEventWith(
                                "eventULAccountTask",ULTool.getStrArray(
                                        String.valueOf(3),
                                        "ULMeizuAdv",
                                        "interstitial",
                                        "failed",
                                        msg,
                                        advGroupId,
                                        advId,
                                        advEventDesc,
                                        "",
                                        interId
                                ));
                    }

                    @Override
                    public void onAdShow() {
                        ULLog.i(TAG, "showInterstitialAdv---onAdShow");
                        showAdv(advType.typeInterstitial, interJson);
                        // "success" is sent here, on show, so an interstitial that is shown and
                        // then closed gives one success report.
                        ULEventDispatcher.getInstance().dispatchEventWith(
                                "eventULAccountTask",ULTool.getStrArray(
                                        String.valueOf(3),
                                        "ULMeizuAdv",
                                        "interstitial",
                                        "success",
                                        "",
                                        advGroupId,
                                        advId,
                                        advEventDesc,
                                        "",
                                        interId
                                ));
                    }

                    @Override
                    public void onAdClicked() {
                        ULLog.i(TAG, "showInterstitialAdv---onAdClicked");
                        showClicked(advType.typeInterstitial, interJson);

                        // Only the first click until the next close or error is reported;
                        // showClicked above still runs every time.
                        if (!isInterstitialClicked) {
                            isInterstitialClicked = true;
                            ULEventDispatcher.getInstance().dispatchEventWith(
                                    "eventULAccountTask",ULTool.getStrArray(
                                            String.valueOf(3),
                                            "ULMeizuAdv",
                                            "interstitial",
                                            "clicked",
                                            "",
                                            advGroupId,
                                            advId,
                                            advEventDesc,
                                            "",
                                            interId
                                    ));
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        ULLog.i(TAG, "showInterstitialAdv---onAdClosed");
                        // Close tells the base class and resets the click flag, with no report.
                        showClose(advType.typeInterstitial, interJson);
                        isInterstitialClicked = false;
                    }

                    @Override
                    public void onAdError(int i, String s) {
                        String msg = "code=" + i + ";msg=" + s;
                        ULLog.e(TAG, "showInterstitialAdv---onAdError:" + msg);
                        showNextAdv(advType.typeInterstitial, interJson, isStopDispatch);
                        ULEventDispatcher.getInstance().dispatchEventWith(
                                "eventShowMeizuAdvCallBack", msg);
                        ULEventDispatcher.getInstance().dispatchEventWith(
                                "eventULAccountTask", ULTool.getStrArray(
                                        String.valueOf(3),
                                        "ULMeizuAdv",
                                        "interstitial",
                                        "failed",
                                        msg,
                                        advGroupId,
                                        advId,
                                        advEventDesc,
                                        "",
                                        interId
                                ));
                        isInterstitialClicked = false;
                    }
                });
                // Uses the field right after assigning it in this same task, so it loads this
                // request's instance.
                interstitialAd.loadAd();
            }
        });
    }

	@Override
	public void showGiftAdv(JsonValue o) {

	}

	@Override
	public void showIconAdv(JsonValue o) {

	}

	@Override
	public void showUrlAdv(JsonValue o) {

	}

	@Override
	public void showEmbeddedAdv(JsonValue o) {

	}

	@Override
	public void closeAdv(JsonValue o) {

	}

	/**
	 * Registers three dispatcher listeners with priority -1. Each one stops further propagation of
	 * its event. The first two cast event.data to JsonValue, so the sender must put the request
	 * JSON there, and forward it to the matching show method.
	 */
	private void addListener() {

        ULEventDispatcher.getInstance().addEventListener("eventShowMeizuVideoAdv", -1,
                new ULEvent.EventCallBack() {
                    @Override
                    public void callEvent(ULEvent event) {
                        event.stopImmediatePropagation();
                        showVideoAdv((JsonValue) event.data);
                    }
                });

        ULEventDispatcher.getInstance().addEventListener("eventShowMeizuInterAdv", -1,
                new ULEvent.EventCallBack() {
                    @Override
                    public void callEvent(ULEvent event) {
                        event.stopImmediatePropagation();
                        showInterstitialAdv((JsonValue) event.data);
                    }
                });

        // This listener only stops propagation of "eventOnInitSdkInMainActivity" and does nothing
        // more.
        ULEventDispatcher.getInstance().addEventListener("eventOnInitSdkInMainActivity", -1,
                new ULEvent.EventCallBack() {
                    @Override
                    public void callEvent(ULEvent event) {
                        event.stopImmediatePropagation();

                    }
                });
    }


	@Override
	public void onInitModule() {
		ULLog.i(TAG, "onInitModule");
	}

	@Override
	public void onDisposeModule() {

	}

	@Override
	public String onJsonAPI(String paramInJson) {
		return null;
	}

	@Override
	public JsonObject onResultChannelInfo(JsonObject baseChannelInfo) {
		return null;
	}

	@Override
	public String onJsonRpcCall(String jsonRpcCallStr) {
		return null;
	}

	@Override
	public void onShowSuccess(advType adv) {

	}

	@Override
	public void onShowFailed(advType adv) {

	}

	@Override
	public void onShowCancel(advType adv) {

	}
	
	@Override
	public void onCreate() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onAttachedToWindow() {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onSplashCreate() {
		
	}

	@Override
	public void onSplashStart() {

	}

	@Override
	public void onSplashResume() {
		if (mCanJump) {
			calcCanJump();
        }
		
        mCanJump = true;
	}

	@Override
	public void onSplashPause() {
		// Clearing the flag here means a close that arrives while paused cannot remove the splash;
		// removal waits for the next resume.
		mCanJump = false;
	}

	@Override
	public void onSplashStop() {
	}

	@Override
	public void onSplashRestart() {
	}

	@Override
	public void onSplashDestroy() {
	}

	@Override
	public void onSplashActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	 /**
	  * Removes the splash on the second of two signals and otherwise only records the first. With
	  * mCanJump false, one call sets it; a second call, from a resume or an ad close, then calls
	  * ULSplashActivity.removeULSplash.
	  */
	 private void calcCanJump() {
		 if (mCanJump) {
			 ULSplashActivity.removeULSplash();
	        } else {
	            mCanJump = true;
	        }
	    }

    @Override
    public void onSplashDispatchTouchEvent(MotionEvent ev) {

    }
}
