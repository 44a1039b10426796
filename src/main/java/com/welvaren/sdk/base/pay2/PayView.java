/*
 * Builds and runs the payment screen: a vertical root whose weighted scroll area holds a bar for
 * the selected pay item and a single container that shows one channel page at a time, with a
 * hotline bar underneath. showPayInfo stores the chosen channel and settings, filters the pay
 * items, and swaps the matching page into the container. Pages report back through pageListener,
 * and onSubmit routes each request by page and pay type either to an order URL or to an order
 * request whose callback drives the next step. Loading, toasts, list delivery and cancellation go
 * to payListener and are silently skipped while it is null.
 */
package com.welvaren.sdk.base.pay2;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welvaren.sdk.pay.PayH5;
import com.welvaren.xutils.c_2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Main pay UI view that handles pay channel selection and display.
 */
public class PayView extends BasePayView{

    /**
     * Log tag used by queryPayResult when logging the query URL.
     */
    static final String TAG = PayView.class.getSimpleName();

    // ===== Layout Views =====

    /** Root container */
    private LinearLayout rootView;

    /** Scroll view for scrollable content */
    protected PayScrollView scrollView;

    /** Content container within scroll view */
    protected LinearLayout contentContainer;

    /** Currently selected pay channel item */
    PayItemBar selectedPayItemView;

    /** Container for the current pay page */
    LinearLayout channelContainer;

    /** Service hotline button */
    protected HotlineBar serviceHotlineView;

    // ===== Pay State =====

    /** Pay callback listener */
    PayViewListener payListener;

    /** Full pay item list */
    List payListEntries;

    /** Currently shown pay channel */
    com.welvaren.sdk.pay.PayChannel payChannel;

    /** Current page configuration */
    com.welvaren.sdk.pay.PaySettings payConfig;

    /** Current sub-page (card/sms/coin/etc) */
    protected PayPage currentPage;

    /** Pay list state: 1=normal, 2=full list loading, 3=handled by the listener */
    int pageState;

    /** Level last passed to refreshPayList */
    private int requestState;

    /** Whether order is being submitted */
    boolean submitting;

    // ===== Order State =====

    /** Current order generation task */
    SmsOrderTask orderTask;

    /** Current order request */
    OrderRequestCallback orderRequest;

    /** Current balance query request */
    BalanceCallback balanceRequest;

    /** Current submit payment request */
    TransferSubmitCallback submitRequest;

    /** Pay channel items */
    ArrayList payItemList;

    // ===== Page Instances =====

    /** Page shared by the direct pay channels */
    private AmountPayPage amountPage;

    /** Card page for channels 28, 30 and 41 */
    private CardPayPage cardPage;

    /** Card page for channel 31 */
    private CardPayPage card31Page;

    /** Card page for channel 20 */
    private CardPayPage card20Page;

    /** Mobile game coin page (channel 96) */
    CoinPayPage mobileCoinPage;

    /** Last time the channel 96 page was shown */
    private long lastMobileCoinShowTime;

    /** Last channel 96 balance refresh timestamp */
    private long lastMobileCoinRefreshTime;

    /** Game coin page (channel 65) */
    CoinPayPage gameCoinPage;

    /** Last time the channel 65 page was shown */
    private long lastGameCoinShowTime;

    /** Last channel 65 balance refresh timestamp */
    private long lastGameCoinRefreshTime;

    /** Box coin page (游戏盒币) */
    CoinPayPage boxCoinPage;

    /** Last 游戏盒币 display timestamp */
    private long lastBoxCoinShowTime;

    /** Last 游戏盒币 refresh timestamp */
    private long lastBoxCoinRefreshTime;

    /** Page for channel 104 */
    TransferPayPage transferPage;

    /** Display modes for showTransferPage */
    private int modeShow;
    /**
     * Modes for showTransferPage: 1 show, 2 hide, 3 refresh.
     */
    int modeHide;
    /**
     * Set to 3 in the constructor, next to modeShow (1) and modeHide (2); showTransferPage
     * compares its mode argument against these three, and any other value falls back to showing
     * the page.
     */
    private int modeRefresh;

    /** SMS SDK page */
    private SmsPayPage smsPayPage;

    /** Status page */
    private StatusView statusView;

    // ===== Utilities =====

    /** Full pay list loader */
    private PayListRequest fullPayLoader;

    /** Payment controller for managing flow */
    private PayController paymentController;

    /** Page listener for callbacks */
    PageListener pageListener;

    /** Listener for the channel 104 page */
    private TransferListener transferListener;

    /** Task rotating the shown pay items */
    PayItemRotation rotationTask;
    /**
     * Milliseconds that showPayItemsWithRotation waits before the rotation task runs; the
     * constructor sets 5000.
     */
    int rotationDelay;

    /** Pay state listener */
    com.welvaren.sdk.base.util.PayStateListener statusListener;

    /**
     * Attached to the pay item bar in initViews, so the constructor assigns it before calling
     * initViews.
     */
    private View.OnClickListener clickListener;

    /**
     * Pending notice query; queryNotice cancels it before creating a new one, so only the latest
     * notice callback is kept here.
     */
    NoticeQueryCallback noticeRequest;

    /**
     * Assigns every default before initViews runs, because initViews already uses clickListener
     * and hidePayItem; pageState starts at 1, so refreshPayList filters entries locally until
     * loadFullPayListIfNeeded switches it to 2.
     */
    PayView(Context context) {
        super(context);
        currentPage = null;
        payConfig = null;
        payChannel = null;
        amountPage = null;
        cardPage = null;
        card31Page = null;
        card20Page = null;
        mobileCoinPage = null;
        lastMobileCoinShowTime = 0;
        lastMobileCoinRefreshTime = 0;
        gameCoinPage = null;
        lastGameCoinShowTime = 0;
        lastGameCoinRefreshTime = 0;
        boxCoinPage = null;
        lastBoxCoinShowTime = 0;
        lastBoxCoinRefreshTime = 0;
        transferPage = null;
        modeShow = 1;
        modeHide = 2;
        modeRefresh = 3;
        smsPayPage = null;
        statusView = null;
        // Both listeners hold this view; pageListener is given to every page except the transfer
        // page, which gets transferListener.
        pageListener = new PayPageListener(this);
        transferListener = new TransferPageListener(this);
        submitting = false;
        pageState = 1;
        requestState = 0;
        orderTask = null;
        orderRequest = null;
        balanceRequest = null;
        submitRequest = null;
        payItemList = null;
        rotationTask = null;
        rotationDelay = 5000;
        clickListener = new PayItemClickListener(this);
        noticeRequest = null;
        payListener = null;
        initViews(context);
    }

    /**
     * Creates the controller on first use with double-checked locking; the lock is PayView.class,
     * so it is shared by all PayView instances although each instance keeps its own controller.
     */
    private PayController getPaymentController() {
        if (paymentController == null) {
            synchronized (PayView.class) {
                if (paymentController == null) {
                    paymentController = new PayController(getContext());
                }
            }
        }
        return paymentController;
    }

    /**
     * Initialize all views.
     */
    private void initViews(Context context) {
        // Create root container
        rootView = new LinearLayout(context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        rootParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        rootView.setLayoutParams(rootParams);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        // The root carries this PayView as its tag, so code holding only the root view can get
        // back to this object through getTag.
        rootView.setTag(this);

        // Create scroll view
        scrollView = new PayScrollView(this, context);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the scroll area take the height the vertical root has left after the
        // hotline bar, which is added below it later.
        scrollParams.weight = 1;
        scrollView.setLayoutParams(scrollParams);
        // 10 dp horizontal padding on the scroll view insets the pay item bar and every channel
        // page alike.
        scrollView.setPadding(dpToPx(10.0F), 0, dpToPx(10.0F), 0);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFadingEdgeLength(0);
        rootView.addView(scrollView);

        // Content container
        contentContainer = new LinearLayout(context);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentContainer.setLayoutParams(contentParams);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        contentContainer.setLayoutParams(contentParams);
        // The content column uses WRAP_CONTENT height so it can grow taller than the scroll view
        // and scroll.
        scrollView.addView(contentContainer);

        // Pay item view
        selectedPayItemView = new PayItemBar(context);
        // Taps on the pay item bar go to clickListener; showSelectedItem stores the shown PayItem
        // as this view's tag.
        selectedPayItemView.getView().setOnClickListener(clickListener);
        contentContainer.addView(selectedPayItemView.getView());

        // Channel container
        channelContainer = new LinearLayout(context);
        LinearLayout.LayoutParams channelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        channelContainer.setLayoutParams(channelParams);
        channelContainer.setOrientation(LinearLayout.VERTICAL);
        channelContainer.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        channelContainer.setLayoutParams(channelParams);
        // The channel container is the single slot that every show...Page method, showStatusView
        // and showUpdateDialog empty and refill.
        contentContainer.addView(channelContainer);

        // Service hotline
        serviceHotlineView = new HotlineBar(context);
        // Default hotline text; showServicePhone replaces it when a channel item carries a service
        // phone and compact mode is off.
        serviceHotlineView.setText("客服热线：400-000-0000");
        rootView.addView(serviceHotlineView.getView());
        // The click handler sits on the bar's phoneView only, not on the whole hotline bar.
        serviceHotlineView.phoneView.setOnClickListener(new HotlineClickListener(this));

        // Initially hide the pay item bar
        hidePayItem();

        // Created once; the null check keeps a listener that has already been assigned.
        if (statusListener == null) {
            statusListener = new PayStateHandler(this);
        }
    }

    /**
     * Every request sent this way goes through the lazily created controller, which
     * getPaymentController builds on first use.
     */
    private void dispatchRequest(PayRequestCallback callback) {
        getPaymentController().dispatch(callback);
    }

    /**
     * When the info reports an update, replaces the channel page with a prompt whose two buttons
     * go to UpdateGameListener and OtherPayListener; a null info, or one without an update, is
     * treated as a cancel and goes to onPayCancelled. currentPage is cleared so
     * setCurrentPageEnabled and updateCurrentPage skip the prompt.
     */
    private void showUpdateDialog(UpdateInfo info) {
        if (info != null && info.hasUpdate()) {
            // A null or empty detail is shown as an empty string rather than passed on.
            String detail = TextUtils.isEmpty(info.detail) ? "": info.detail;
            // Closes popups and the keyboard of the outgoing page before its view is removed from
            // the container.
            clearPageState();

            UpdatePromptView ui = new UpdatePromptView(getContext());
            ui.setTitle("支付宝有更新");
            ui.setMessage(info.message);
            ui.setDetail(detail);
            ui.setPositiveButton("立即更新游戏", new UpdateGameListener(this, info));
            ui.setNegativeButton("其他充值方式", new OtherPayListener(this));

            channelContainer.removeAllViews();
            channelContainer.addView(ui.getView());

            currentPage = null;
            scrollView.scrollTo(0, 0);
        }else{
            onPayCancelled();
        }
    }

    /**
     * Toasts are routed through the listener; with no listener the tip is dropped.
     */
    private void showTip(String message, int duration) {
        if (payListener != null) {
            payListener.showToast(message, duration);
        }
    }

    /**
     * Returns true when parseErrorMessage finds no HTML error page in the response; otherwise
     * hides loading, shows a failure status whose button goes to RechargeFailedListener, and
     * returns false.
     */
    private boolean checkRechargeFailure(String message) {
        boolean ok = true;
        String error = parseErrorMessage(message);

        if (com.welvaren.sdk.base.util.StringUtils.isNotEmpty(error)) {
            hideLoading();
            showStatusView(StatusView.TYPE_FAILURE, "充值失败", error, "返回充值", new RechargeFailedListener(this));
            ok = false;
        }

        return ok;
    }

    /**
     * No server call happens here: the order URL is built locally and handed to the listener to
     * open after a 2000 ms tip, with the raw pay type passed to reportWebPay.
     */
    private void startPayFlow(PayRequest request) {
        showTip("正在打开充值...", 2000);
        reportWebPay(buildOrderUrl(request), request.payType);
    }

    /**
     * Keeps the items whose pay type maps to this channel id, ignoring case, plus channel-neutral
     * items mapping to "0" or an empty id. Example: for channel "96", items mapping to "96", "0"
     * and "" are kept and one mapping to "65" is dropped. The count picks the display: none hides
     * the bar, one shows it fixed, more start a rotation.
     */
    private void filterPayItems(com.welvaren.sdk.pay.PayChannel channel) {
        if (payItemList != null && payItemList.size() != 0 && channel != null) {
            ArrayList matchedItems = new ArrayList();

            for (int i = 0; i < payItemList.size(); i++) {
                PayItem item = (PayItem) payItemList.get(i);
                String channelId = com.welvaren.sdk.pay.PayTypes.channelOf(item.payType);

                if (channel.id.equalsIgnoreCase(channelId)) {
                    matchedItems.add(item);
                } else if ("0".equalsIgnoreCase(channelId) || com.welvaren.sdk.base.util.StringUtils.isEmpty(channelId)) {
                    matchedItems.add(item);
                }
            }

            // Any running rotation is stopped before the new display is chosen, so an old task
            // cannot keep cycling items from the previous channel.
            cancelRotation();

            if (matchedItems.size() == 0) {
                hidePayItem();
            } else if (matchedItems.size() == 1) {
                showSelectedItem((PayItem) matchedItems.get(0));
            } else {
                showPayItemsWithRotation(matchedItems);
            }
        } else {
            // A null or empty item list or a null channel hides the bar, which also cancels the
            // rotation.
            hidePayItem();
        }
    }

    /**
     * Loading text is shown by the listener; nothing is shown while payListener is null.
     */
    private void showLoading(String message) {
        if (payListener != null) {
            payListener.showLoading(message);
        }
    }

    /**
     * Extracts an error message from an HTML error page, or returns null for other responses.
     */
    private String parseErrorMessage(String response) {
        // At most 20 leading characters of the response are quoted in the fallback message.
        int maxLength = 20;
        // Prefixing "" turns a null response into the text "null", so a null input is treated as a
        // non-HTML response instead of throwing.
        String text = "" + response;
        String message;
        // Only responses containing "<html" count as errors; anything else yields null, which
        // checkRechargeFailure reads as success.
        if (text.indexOf("<html") < 0) {
            message = null;
        } else {
            // Fallback when no heading is found: a 50-character HTML page is quoted by its first
            // 20 characters in parentheses, while a 12-character page is quoted whole.
            message = "订单错误" + "(" + text.substring(0, text.length() <= maxLength ? text.length() : maxLength) + ")";
            int start = text.indexOf("</span><h3>");
            int end = text.indexOf("</h3></b>");
            // start > 0 rejects a missing marker and one at position 0, and end > start rejects a
            // closing marker found before the opening one; either way the fallback stands.
            if (start > 0 && end > 0 && end > start) {
                // The extract begins right after the opening marker, so the marker itself is not
                // part of the message.
                message = text.substring(start + "</span><h3>".length(), end);
            }
        }

        return message;
    }

    /**
     * Sends an order request for a direct pay type; DirectOrderCallback gets the pay-type key from
     * PayTypes.keyOf and the send time in milliseconds.
     */
    private void createOrderAndPay(PayRequest request) {
        String payType = com.welvaren.sdk.pay.PayTypes.keyOf(request.payType);
        showLoading("正在生成订单...");
        long startTime = System.currentTimeMillis();
        sendOrderRequest(request, new DirectOrderCallback(this, payType, startTime));
    }

    /**
     * The order id is appended to the query URL as given, without encoding, then the URL is logged
     * and handed on through reportWebPay.
     */
    private void queryPayResult(String orderId, String payType) {
        showTip("正在查询支付结果...", 2000);
        String queryUrl = com.welvaren.sdk.base.login.ServerUrls.queryOrderUrl + "?orderId=" + orderId;
        com.welvaren.sdk.base.util.Logger.debug(TAG, "查询支付结果， queryOrderUrl： " + queryUrl);
        reportWebPay(queryUrl, payType);
    }

    /**
     * The order request is sent only when PayPlugin.checkReady returns true; otherwise the method
     * returns without showing loading. PluginOrderCallback gets the PayTypes.nameOf form of the
     * type.
     */
    private void payWithPlugin(PayRequest request) {
        String payType = com.welvaren.sdk.pay.PayTypes.nameOf(request.payType);
        if (com.welvaren.sdk.pay.PayPlugin.checkReady(getContext(), true)) {
            showLoading("正在生成订单...");
            long startTime = System.currentTimeMillis();
            sendOrderRequest(request, new PluginOrderCallback(this, payType, startTime));
        }
    }

    /**
     * Logs a stat event named "s_web_" plus the mapped key, then asks the listener to open the
     * URL; with no listener only the event is logged.
     */
    private void reportWebPay(String url, String payType) {
        String payKey = com.welvaren.sdk.pay.PayTypes.keyOf(payType);
        com.welvaren.sdk.base.stat.StatLogger.logEvent(getContext(), "pay", "s_web_" + payKey, "");
        if (payListener != null) payListener.openPayUrl(url, payType);
    }

    /**
     * Reaches the WeChat helper by class name, so a missing class or method ends in the catch
     * below and no order is sent. A missing install is reported before an unsupported version;
     * only when both checks pass is an order request sent to WeChatOrderCallback.
     */
    private void payWithWeChat(PayRequest request) {
        try {
            Class wxClass = Class.forName("com.welvaren.sdk.pay.PayWX");
            Method installedMethod = wxClass.getMethod("hasInstallWX", Context.class);
            Method supportMethod = wxClass.getMethod("isSupportWXPay", Context.class);
            Method callbackMethod = wxClass.getMethod("hasWXPayCallbackActivity", Context.class);
            // Each result is unboxed from Boolean; any exception thrown while invoking or unboxing
            // is also caught below.
            boolean notInstalled = !(Boolean) installedMethod.invoke(null, getContext());
            boolean notSupported = !(Boolean) supportMethod.invoke(null, getContext());
            boolean noCallbackActivity = !(Boolean) callbackMethod.invoke(null, getContext());
            String payType = com.welvaren.sdk.pay.PayTypes.nameOf(request.payType);
            if (notInstalled) {
                Toast.makeText(getContext(), "您未安装微信，请使用其他方式充值！", Toast.LENGTH_SHORT).show();
            } else if (notSupported) {
                Toast.makeText(getContext(), "您的微信版本不支持微信充值，请升级微信或使用其他方式充值！", Toast.LENGTH_SHORT).show();
            } else {
                showLoading("正在生成订单...");
                long startTime = System.currentTimeMillis();
                sendOrderRequest(request, new WeChatOrderCallback(this, payType, startTime));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Without QQ installed only a long toast is shown; otherwise QQOrderCallback receives the full
     * request as well as the key and the send time.
     */
    private void payWithQQ(PayRequest request) {
        if (!com.welvaren.sdk.pay.PayQQ.isQQInstalled(getContext())) {
            Toast.makeText(getContext(), "您未安装QQ，请安装QQ，或使用其他方式充值。", Toast.LENGTH_LONG).show();
        } else {
            String payType = com.welvaren.sdk.pay.PayTypes.keyOf(request.payType);
            showLoading("正在生成订单...");
            long startTime = System.currentTimeMillis();
            sendOrderRequest(request, new QQOrderCallback(this, request, payType, startTime));
        }
    }

    /**
     * Checks the WeChat install through PayH5 and hands the order response to H5OrderCallback
     * together with the request.
     */
    private void payWithH5(PayRequest request) {
        if (!PayH5.isWeChatInstalled(getContext())) {
            Toast.makeText(getContext(), "您未安装微信，请安装微信，或使用其他方式充值。", Toast.LENGTH_LONG).show();
        } else {
            String payType = com.welvaren.sdk.pay.PayTypes.keyOf(request.payType);
            showLoading("正在生成订单...");
            long startTime = System.currentTimeMillis();
            sendOrderRequest(request, new H5OrderCallback(this, request, payType, startTime));
        }
    }

    /**
     * Compares the balance last loaded into the channel 96 page with the amount, which toInt
     * converts with 1 as its fallback value. Example: balance 5 and payMoney "10" show the
     * insufficient-balance toast, balance 10 goes on to startPayFlow. Does nothing when the page
     * was never created.
     */
    private void payWithMobileCoin(PayRequest request) {
        if (mobileCoinPage != null) {
            int balance = mobileCoinPage.getBalance();
            int payMoney = com.welvaren.sdk.base.util.StringUtils.toInt(request.payMoney, 1);
            if (balance < payMoney) {
                com.welvaren.sdk.base.util.UiUtils.showToast(getContext(), "您的手游币余额不足");
            } else {
                startPayFlow(request);
            }
        }
    }

    /**
     * Same balance check as payWithMobileCoin, against the channel 65 page.
     */
    private void payWithGameCoin(PayRequest request) {
        if (gameCoinPage != null) {
            int balance = gameCoinPage.getBalance();
            int payMoney = com.welvaren.sdk.base.util.StringUtils.toInt(request.payMoney, 1);
            if (balance < payMoney) {
                com.welvaren.sdk.base.util.UiUtils.showToast(getContext(), "您的游币余额不足");
            } else {
                startPayFlow(request);
            }
        }
    }

    /**
     * Same balance check as payWithMobileCoin, against the channel 110 page.
     */
    private void payWithBoxCoin(PayRequest request) {
        if (boxCoinPage != null) {
            int balance = boxCoinPage.getBalance();
            int payMoney = com.welvaren.sdk.base.util.StringUtils.toInt(request.payMoney, 1);
            if (balance < payMoney) {
                com.welvaren.sdk.base.util.UiUtils.showToast(getContext(), "您的Acme游戏盒游币余额不足");
            } else {
                startPayFlow(request);
            }
        }
    }

    /**
     * Channel 520 shows the amount page only once PayContent.securityChecked is set; otherwise
     * checkSecurityPlugin runs and shows either an update prompt or a checking status instead.
     */
    private void routeToPayPage(com.welvaren.sdk.pay.PayChannel channel, com.welvaren.sdk.pay.PaySettings settings) {
        if (PayContent.securityChecked) {
            showAmountPage(channel, settings);
        } else {
            checkSecurityPlugin();
        }
    }

    /**
     * Goes on to the confirmation dialog only when selectMoney converts to a value above 0,
     * whatever payMoney holds. Example: selectMoney "" with payMoney "10" shows the choose-amount
     * toast; selectMoney "20" opens the dialog.
     */
    private void payWithSms(PayRequest request) {
        if (smsPayPage != null && request != null) {
            int selectMoney = com.welvaren.sdk.base.util.StringUtils.toInt(request.selectMoney, 0);
            int payMoney = com.welvaren.sdk.base.util.StringUtils.toInt(request.payMoney, 0);
            if (payMoney > 0 && selectMoney <= 0)
            {
                com.welvaren.sdk.base.util.UiUtils.showToast(getContext(), "请选择金额");
            } else if (payMoney <= 0 && selectMoney <= 0) {
                com.welvaren.sdk.base.util.UiUtils.showToast(getContext(), "请选择金额");
            } else {
                showSmsConfirmDialog(request);
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so it ends only through its buttons:
     * SmsCancelListener or SmsConfirmListener, which carries the request. A stat event is logged
     * each time it is shown, and type "34" adds an extra billing line.
     */
    private void showSmsConfirmDialog(PayRequest request) {
        Context context = getContext();
        AlertDialog.Builder builder = com.welvaren.sdk.base.util.UiUtils.dialogBuilder(context);
        String message = "您将使用短信充值" + request.selectMoney + "元，充值成功后您将收到运营商的回复短信。";
        if (request.payType.equals("34")) {
            message = message + "\n本次充值费用由Acme手游从您的话费中代收。";
        }
        builder.setMessage(message);
        builder.setTitle("短信充值提示");
        builder.setCancelable(false);
        String payType = com.welvaren.sdk.pay.PayTypes.nameOf(request.payType);
        com.welvaren.sdk.base.stat.StatLogger.logEvent(context, "pay", "s_" + payType + "_cf_dlg", "");
        builder.setNegativeButton("取消", new SmsCancelListener(this, context, payType));
        builder.setPositiveButton("立即充值", new SmsConfirmListener(this, context, payType, request));
        builder.create().show();
    }

    /**
     * Cancels any earlier SMS order first, then keeps the new SmsOrderTask in orderTask and the
     * SmsOrderCallback in orderRequest, so cancelPendingOrder can stop both later.
     */
    final void payWithOrder(PayRequest request) {
        String payType = com.welvaren.sdk.pay.PayTypes.nameOf(request.payType);

        cancelPendingOrder();

        orderTask = new SmsOrderTask(this, request);
        showLoading("正在生成订单...");

        orderRequest = new SmsOrderCallback(this, request, payType);

        sendOrderRequest(request, orderRequest);
    }

    /**
     * Clears PayContent.securityChecked first, so routeToPayPage keeps coming here until something
     * sets it again. A cached update result is shown at once; otherwise an info status is shown
     * and the checker is started with SecurityCheckCallback.
     */
    final void checkSecurityPlugin() {
        PayContent.securityChecked = false;
        UpdateInfo info = AlipayUpdateChecker.getInstance().getUpdateInfo();
        if (info != null) {
            showUpdateDialog(info);
        } else {
            showStatusView(StatusView.TYPE_INFO, "安全检测", "正在检查支付宝插件安全状态...", null, null);
            AlipayUpdateChecker.getInstance().check(getContext(), new SecurityCheckCallback(this));
        }
    }

    /**
     * Prefixing "" makes a null tip appear as the text "null" rather than a null title.
     */
    final void showOtherPayMethods() {
        showStatusView(
                StatusView.TYPE_INFO,
                "" + com.welvaren.sdk.pay.PayTips.getMessage(),
                "",
                "使用其他充值方式",
                new OtherPayMethodsListener(this));
    }

    /**
     * The loader is kept in fullPayLoader so onPause, refreshPayList and the next
     * loadFullPayListIfNeeded can check or cancel it.
     */
    private void loadFullPayList() {
        fullPayLoader = new FullPayListRequest(this);
        dispatchRequest(fullPayLoader);
    }

    /**
     * A live task with no order request pending still shows the submitted-order status if its
     * tickCount has not passed SmsOrderTask.TICKS, before it is flagged stopped, cancelled and
     * released. A pending order request is cancelled separately, with a stat event and an
     * order-cancelled toast.
     */
    private void cancelPendingOrder() {
        if (orderTask != null && !orderTask.isCancelled()) {
            if (orderRequest == null) {
                if (orderTask.tickCount <= SmsOrderTask.TICKS) {
                    showOrderState(orderTask.request, orderTask.orderId, 1);
                }
            }

            orderTask.stopped = true;
            orderTask.cancel(true);
            orderTask = null;
        }

        if (orderRequest != null) {
            com.welvaren.sdk.base.stat.StatLogger.logEvent(getContext(), "pay", "s_sms_cc_order", "");
            Toast.makeText(getContext(), "订单已取消", Toast.LENGTH_SHORT).show();
            orderRequest.cancel();
            orderRequest = null;
        }
    }

    /**
     * Hiding is delegated to the listener; nothing happens while payListener is null.
     */
    final void hideLoading() {
        if (payListener != null) {
            payListener.hideLoading();
        }
    }


    @Override
    View getView() {
        return rootView;
    }

    /**
     * Passes params the same keys, in the same order, as sendOrderRequest, but encodes them into
     * the query string of the web order endpoint and logs the full URL. use_coupon is included
     * only when a coupon is present, always with value "1"; the coupon text itself is not sent.
     * callback_info goes in after CommonParams.append.
     */
    String buildOrderUrl(PayRequest request) {
        com.welvaren.xutils.d.g params = new com.welvaren.xutils.d.g();
        params.b("pay_money", request.payMoney);
        params.b("pay_type", request.payType);
        params.b("sub_type", request.subType);
        params.b("select_money", request.selectMoney);
        if (!com.welvaren.sdk.base.util.StringUtils.isEmpty(request.coupon)) {
            params.b("use_coupon", "1");
        }
        CommonParams.append(getContext(), params);
        params.b("callback_info", request.callbackInfo);
        String url = com.welvaren.sdk.base.login.ServerUrls.webUrl + "/service/pay/order?" + com.welvaren.sdk.QueryStrings.build(params);
        com.welvaren.sdk.SdkLog.log("sdk","order url:\n" + url);
        return url;
    }

    /**
     * Records the level for getRequestState, notifies the listener, then acts on pageState. In
     * state 1 it delivers the held entries whose minLevel is at most level, or null when none are
     * held; e.g. entries with minLevel "0", "2" and "5" at level 2 deliver the first two. State 2
     * shows loading, state 3 defers to the listener's onRefresh, any other state does nothing
     * more.
     */
    protected void refreshPayList(int level, boolean force) {
        requestState = level;
        notifyRefreshStart();
        switch (pageState) {
            default:
                break;

            case 1:
                if (payListEntries == null) {
                    dispatchItems(null, force);
                } else {
                    List list = new ArrayList();
                        for (Iterator iterator = payListEntries.iterator(); iterator.hasNext();) {
                            com.welvaren.sdk.pay.PayListEntry entry = (com.welvaren.sdk.pay.PayListEntry) iterator.next();
                            if (level >= Integer.parseInt(entry.minLevel)) {
                                list.add(entry);
                            }

                        }
                    dispatchItems(list, force);
                }
                break;

            case 2:
                showLoading("正在全力加载...");
                // A full-list loader that is still running is left alone, so repeated refreshes do
                // not stack requests.
                if (fullPayLoader == null || fullPayLoader.isDone()) {
                    loadFullPayListIfNeeded();
                }
                break;

            case 3:
                if (payListener != null) {
                    payListener.onRefresh();
                }
                break;
        }
    }

    /**
     * Shows the bar if it is hidden and prefers the item's title, falling back to defaultTitle; a
     * null item gives empty text. The item becomes the bar's tag, replacing the previous one.
     */
    void showSelectedItem(PayItem item) {
        if (selectedPayItemView.getView().getVisibility() != View.VISIBLE) {
            selectedPayItemView.getView().setVisibility(View.VISIBLE);
        }
        String text = "";
        if (item != null) {
            if (com.welvaren.sdk.base.util.StringUtils.isNotEmpty(item.title)) {
                text = item.title;
            } else {
                text = item.defaultTitle;
            }
        }
        selectedPayItemView.setText(text);
        selectedPayItemView.getView().setTag(item);
    }

    /**
     * The listener receives loading, toast, URL, hotline, refresh and cancel calls; while it is
     * null those calls are skipped.
     */
    void setPayListener(PayViewListener listener){
        payListener = listener;
    }

    /**
     * Builds the same keys as buildOrderUrl, but targets the API order endpoint and hands the
     * response to the callback supplied by the caller, which decides the next step of the flow.
     */
    void sendOrderRequest(PayRequest request, PayRequestCallback callback) {
        com.welvaren.xutils.d.g params = new com.welvaren.xutils.d.g();
        params.b("pay_money", request.payMoney);
        params.b("pay_type", request.payType);
        params.b("sub_type", request.subType);
        params.b("select_money", request.selectMoney);
        if (!com.welvaren.sdk.base.util.StringUtils.isEmpty(request.coupon)) {
            params.b("use_coupon", "1");
        }
        CommonParams.append(getContext(), params);
        params.b("callback_info", request.callbackInfo);

        String url = com.welvaren.sdk.base.login.ServerUrls.apiUrl + "/service/pay/order";

        c_2 http = new c_2();
        http.a(100L);
        http.a(com.welvaren.xutils.d.b.d.GET, url, params, callback);
    }

    /**
     * Hides loading and shows a status page for an SMS order: state 1 is success with a styled
     * body, 2 is an order-creation failure and 3 is a send failure or cancellation. Any other
     * state shows an info status with empty title and body. Every case uses the same return
     * button, handled by OrderStateListener.
     */
    void showOrderState(PayRequest request, String orderId, int state) {
        hideLoading();
        String type = StatusView.TYPE_INFO;
        String title = "";
        CharSequence content = "";
        switch (state) {
            default:
                break;

            case 1: // Order submitted
                type = StatusView.TYPE_SUCCESS;
                title = "订单已提交";
                // The limit text starts as the "34" value, so a null or unknown type shows it;
                // "33" and "32" swap in their own limits.
                String limitText = "每日100元，每月1000元";
                if (request.payType != null) {
                    if (request.payType.equals("34")) {
                        limitText = "每日100元，每月1000元";
                    } else if (request.payType.equals("33")) {
                        limitText = "每日50元，每月200元";
                    } else if (request.payType.equals("32")) {
                        limitText = "每日100元，每月500元";
                    }
                }
                SpannableStringBuilder builder = new SpannableStringBuilder();
                content = builder;
                // start is 0 here, so the size span below covers the optional bold line, the order
                // number and the heading; the numbered checklist appended afterwards stays outside
                // it because the span end is exclusive.
                int start = builder.length();
                if (request.payType.equals("34")) {
                    builder.append("收到扣费短信后，回复Y确认完成充值。\n");
                    // Bold and colour spans cover exactly the line just appended, found by
                    // subtracting its length from the current end.
                    builder.setSpan(new StyleSpan(Typeface.BOLD), builder.length() - "收到扣费短信后，回复Y确认完成充值。\n".length(), builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(highlightColor), builder.length() - "收到扣费短信后，回复Y确认完成充值。\n".length(), builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                builder.append("订单号: " + orderId);
                builder.append("\n");
                builder.append("如果长时间未到账，请检查：");
                builder.setSpan(new AbsoluteSizeSpan(dpToPx(tipTextSize)), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append("\n");
                builder.append("1. 您是否拒绝了短信的发送\n");
                builder.append("2. 您的手机话费余额是否不足\n");
                builder.append("3. 短信充值是否超过限额: " + limitText);
                break;

            case 2: // Generate order failed
                type = StatusView.TYPE_FAILURE;
                title = "生成订单失败！";
                break;

            case 3: // Send failed or was cancelled
                type = StatusView.TYPE_FAILURE;
                title = "充值失败。短信发送\n失败或发送被取消！";
                break;
        }
        showStatusView(type, title, content, "返回充值", new OrderStateListener(this));
    }

    /**
     * payMoney that is null or not an integer leaves money at 0; the limit check then runs with
     * that amount, and PayLimitCallback receives the page and request for the next step.
     */
    void requestPayment(PayPage page, PayRequest request) {
        int money = 0;

        try {
            money = Integer.parseInt(request.payMoney);
        } catch (Exception exception) {
        }

        com.welvaren.sdk.base.login.PayLimitChecker.getInstance().check(getContext(), money, new PayLimitCallback(this, page, request));

    }

    /**
     * Sends the channel 104 transfer form: a previous submit is cancelled first, payer and contact
     * go through TextCodec.encode, and pay_type is fixed at "104". Loading is shown before the
     * request is sent.
     */
    void submitPayment(TransferInfo info) {
        if (submitRequest != null) {
            submitRequest.cancel();
        }
        submitRequest = new TransferSubmitCallback(this);
        String url = com.welvaren.sdk.base.login.ServerUrls.apiUrl + "/service/pay/order/";

        com.welvaren.xutils.d.g params = new com.welvaren.xutils.d.g();
        params.b("payer", com.welvaren.sdk.base.util.TextCodec.encode(info.payer));
        params.b("contact", com.welvaren.sdk.base.util.TextCodec.encode(info.contact));
        params.b("pay_money", info.payMoney);
        params.b("pay_bank", info.payBank);
        params.b("pay_time", info.payTime);

        params.b("pay_type", "104");
        CommonParams.append(getContext(), params);
        c_2 http = new c_2();
        http.a(100L);
        showLoading("正在提交...");
        http.a(com.welvaren.xutils.d.b.d.GET, url, params, submitRequest);
    }

    /**
     * Takes the first non-empty servicePhone among the channel's items; when none has one, the
     * current hotline text stays. In compact mode the text goes to the listener instead of the
     * bar.
     */
    void showServicePhone(com.welvaren.sdk.pay.PayChannel channel) {
        if (channel != null && channel.items != null && channel.items.size() != 0) {
            String phone = "";
            for (int i = 0; i < channel.items.size(); i++) {
                phone = ((PayChannelItem) channel.items.get(i)).servicePhone;
                if (com.welvaren.sdk.base.util.StringUtils.isNotEmpty(phone)){
                    break;
                }
            }
            if (!com.welvaren.sdk.base.util.StringUtils.isEmpty(phone)) {
                if (isCompactMode()) {
                    if (payListener != null) {
                        payListener.showHotline("客服热线：" + phone);
                    }
                } else {
                    serviceHotlineView.setText("客服热线：" + phone);
                }
            }
        }
    }

    /**
     * Stores channel and settings for resumeLastPage, clears touch redirection, filters pay items,
     * updates the hotline, closes popups and the keyboard, resets the update checker and logs a
     * show event, then picks the page by channel id. Composite ids such as "28_30_41" select one
     * page shared by several pay types; an unknown id only empties the container.
     */
    void showPayInfo(com.welvaren.sdk.pay.PayChannel channel, com.welvaren.sdk.pay.PaySettings settings){
        payChannel = channel;
        payConfig = settings;
        scrollView.redirectTouch = false;
        scrollView.touchTarget = null;
        filterPayItems(payChannel);
        showServicePhone(payChannel);
        clearPageState();
        AlipayUpdateChecker.getInstance().reset();
        String payType = com.welvaren.sdk.pay.PayTypes.keyOf(channel.id);

        com.welvaren.sdk.base.stat.StatLogger.logEvent(getContext(), "pay", "show_" + payType, "");
        if ("29_52".equalsIgnoreCase(channel.id)) {
            showAmountPage(channel, settings);
        } else if ("81".equalsIgnoreCase(channel.id)) {
            showAmountPage(channel, settings);
        } else if ("86".equalsIgnoreCase(channel.id)) {
            showAmountPage(channel, settings);
        } else if ("43".equalsIgnoreCase(channel.id)) {
            showAmountPage(channel, settings);
        } else if ("28_30_41".equalsIgnoreCase(channel.id)) {
            showCardPage(channel, settings);
        } else if ("31".equalsIgnoreCase(channel.id)) {
            showCard31Page(channel, settings);
        } else if ("20".equalsIgnoreCase(channel.id)) {
            showCard20Page(channel, settings);
        } else if ("96".equalsIgnoreCase(channel.id)) {
            showMobileCoinPage(channel, settings);
        } else if ("110".equalsIgnoreCase(channel.id)) {
            showBoxCoinPage(channel, settings);
        } else if ("65".equalsIgnoreCase(channel.id)) {
            showGameCoinPage(channel, settings);
        } else if ("32_33_34".equalsIgnoreCase(channel.id)) {
            showSmsPayPage(channel, settings);
        } else if ("104".equalsIgnoreCase(channel.id)) {
            showTransferPage(channel, settings, modeShow);

            // Only channel 104 redirects scroll-view touches to its page; every other channel
            // keeps the cleared setting from the start of this method.
            scrollView.redirectTouch = true;
            scrollView.touchTarget = transferPage;
        } else if ("87".equalsIgnoreCase(channel.id)) {
            showAmountPage(channel, settings);
        } else if ("520".equalsIgnoreCase(channel.id)) {
            routeToPayPage(channel, settings);
        } else if ("101".equalsIgnoreCase(channel.id)) {
            showAmountPage(channel, settings);
        } else if ("70".equalsIgnoreCase(channel.id)) {
            showAmountPage(channel, settings);
        } else {
            channelContainer.removeAllViews();
        }

        // The page just shown is reset and set inactive; a PageShownRunnable is then posted 3 ms
        // later on the scroll view.
        if (currentPage != null){
            currentPage.reset();
            currentPage.setActive(false);
        }

        scrollView.scrollTo(0, 0);
        scrollView.postDelayed(new PageShownRunnable(this), 3L);
        // Runs after the page is chosen, so the needsFullList check applies to the new
        // currentPage.
        loadFullPayListIfNeeded();

    }

    /**
     * Reuses one TransferPayPage, rebinds it and applies the mode by matching modeShow, modeHide
     * or modeRefresh. currentPage becomes null, so setCurrentPageEnabled, updateCurrentPage and
     * the reset in showPayInfo all skip this page.
     */
    void showTransferPage(com.welvaren.sdk.pay.PayChannel channel, com.welvaren.sdk.pay.PaySettings settings, int mode) {
        if (transferPage == null) {
            transferPage = new TransferPayPage(getContext());
        }

        transferPage.setListener(transferListener);
        transferPage.bind(channel, settings);

        channelContainer.removeAllViews();
        channelContainer.addView(transferPage.getView());
        if (mode == modeShow){
            transferPage.show();
        } else if (mode == modeHide){
            transferPage.hide();
        } else if (mode == modeRefresh){
            transferPage.refresh();
        }else{
            transferPage.show();
        }
        transferPage.onShow();
        currentPage = null;
    }

    /**
     * Only one balance request is tracked: the earlier one is cancelled before the new listener is
     * stored, so switching between coin pages leaves just the latest request.
     */
    void requestBalance(String payType, BalanceCallback requestListener) {
        if (balanceRequest != null) {
            balanceRequest.cancel();
        }
        balanceRequest = requestListener;
        String url = com.welvaren.sdk.base.login.ServerUrls.apiUrl + "/service/user/money";
        com.welvaren.xutils.d.g params = new com.welvaren.xutils.d.g();
        params.b("pay_type", payType);
        CommonParams.append(getContext(), params);
        c_2 http = new c_2();
        http.a(100L);
        http.a(com.welvaren.xutils.d.b.d.GET, url, params, requestListener);
    }

    /**
     * One StatusView is reused for every status. currentPage becomes null, so isStatusShowing, not
     * currentPage, tells whether a status is on screen.
     */
    void showStatusView(String type, CharSequence title, CharSequence message, String buttonText, StatusActionListener listener) {
        clearPageState();
        if (statusView == null) {
            statusView = new StatusView(getContext());
        }
        channelContainer.removeAllViews();
        statusView.show(type, title, message, buttonText, listener);
        channelContainer.addView(statusView.getView());
        statusView.onShow();
        currentPage = null;
        scrollView.scrollTo(0, 0);
    }


    /**
     * Passes a result code, parsed as an integer, to the active page; with a status, prompt or
     * transfer page showing, currentPage is null and nothing happens.
     */
    protected void updateCurrentPage(String code, String message) {
        if (currentPage != null){
            currentPage.onResult(Integer.parseInt(code), message);
        }
    }

    /**
     * Shows the first item at once and posts the rotation task on the bar after rotationDelay.
     * rotationTask is overwritten here, so filterPayItems cancels the previous task before
     * calling.
     */
    void showPayItemsWithRotation(ArrayList items) {
        if (selectedPayItemView != null) {
            showSelectedItem((PayItem) items.get(0));
            rotationTask = new PayItemRotation(this, items);
            selectedPayItemView.getView().postDelayed(rotationTask, rotationDelay);
        }
    }

    /**
     * Delivers the filtered list, or null when no entries are held, together with the force flag;
     * nothing is delivered while payListener is null.
     */
    void dispatchItems(List list , boolean force) {
        if (payListener != null) {
            payListener.onPayListReady(list, force);
        }
    }

    /**
     * Enables or disables input on the active page; does nothing while currentPage is null.
     */
    public void setCurrentPageEnabled(boolean enabled) {
		if (currentPage != null) {
			currentPage.setActive(enabled);
		}
	}

    /**
     * Routes a submit first by which page instance raised it, then by pay type; a type that does
     * not belong to that page is ignored. Card pages join their two inputs with "|" into subType,
     * e.g. "1234" and "5678" give "1234|5678". submitting is set true before routing and is not
     * cleared here.
     */
    void onSubmit(PayPage page, PayRequest request) {
        String payType = com.welvaren.sdk.pay.PayTypes.keyOf(request.payType);
        com.welvaren.sdk.base.stat.StatLogger.logEvent(getContext(), "pay", "c_submit_" + payType, "");
        clearPageState();
        submitting = true;
        if (page == amountPage) {
            if ("29".equals(request.payType)) {
                startPayFlow(request);
            } else if ("81".equals(request.payType)) {
                payWithPlugin(request);
            } else if ("86".equals(request.payType)) {
                payWithPlugin(request);
            } else if ("43".equals(request.payType)) {
                startPayFlow(request);
            } else if ("87".equals(request.payType)) {
                payWithWeChat(request);
            } else if ("520".equals(request.payType)) {
                createOrderAndPay(request);
            } else if ("101".equals(request.payType)) {
                payWithQQ(request);
            } else if ("70".equals(request.payType)) {
                payWithH5(request);
            }
        }else if (page == cardPage) {
            if ("28".equals(request.payType) || "30".equals(request.payType) || "41".equals(request.payType)) {
                request.subType = page.firstInput.getText() + "|" + page.secondInput.getText();
                startPayFlow(request);
            }
        }else if (page == card31Page){
            if ("31".equals(request.payType)) {
                request.subType = page.firstInput.getText() + "|" + page.secondInput.getText();
                startPayFlow(request);
            }
        }else if (page == card20Page){
            if ("20".equals(request.payType)) {
                request.subType = page.firstInput.getText() + "|" + page.secondInput.getText();
                startPayFlow(request);
            }
        }else if (page == mobileCoinPage){
            if ("96".equals(request.payType)) {
                payWithMobileCoin(request);
            }
        }else if (page == gameCoinPage){
            if ("65".equals(request.payType)) {
                payWithGameCoin(request);
            }
        }else if (page == boxCoinPage){
            if ("110".equals(request.payType)) {
                payWithBoxCoin(request);
            }
        }else if (page == smsPayPage){
            if ("34".equals(request.payType) || "33".equals(request.payType) || "32".equals(request.payType)) {
                payWithSms(request);
            }
        }

    }

    /**
     * One AmountPayPage serves every direct channel, so each call rebinds it, re-enables submit
     * and clears the option selection left from the previous channel.
     */
    void showAmountPage(com.welvaren.sdk.pay.PayChannel channel, com.welvaren.sdk.pay.PaySettings settings) {
        if (amountPage == null) {
            amountPage = new AmountPayPage(getContext());
        }

        amountPage.setListener(pageListener);
        amountPage.bind(channel, settings);
        channelContainer.removeAllViews();
        channelContainer.addView(amountPage.getView());
        amountPage.onShow();
        amountPage.submitButton.setEnabled(true);
        amountPage.optionGroup.clearSelection();
        currentPage = amountPage;
    }

    /**
     * Replays showPayInfo with the last channel and settings; returns false without doing anything
     * when either was never set.
     */
    boolean resumeLastPage(){
        boolean ok;
        if (payChannel == null || payConfig == null){
            ok = false;
        }else{
            ok = true;
        }

        if (ok){
            showPayInfo(payChannel, payConfig);
        }
        return ok;
    }

    /**
     * At most one request per second: a call within 1000 ms of the last refresh returns with no
     * effect. Example: calls at 0 ms and 600 ms send one request, a call at 1200 ms sends another.
     * Meanwhile submit is disabled and a placeholder balance is shown until
     * MobileCoinBalanceCallback gets the reply.
     */
    void refreshMobileCoinBalance(){
        if (mobileCoinPage == null || System.currentTimeMillis() - lastMobileCoinRefreshTime < 1000L) {
            return;
        } else {
            lastMobileCoinRefreshTime = System.currentTimeMillis();
        }
        mobileCoinPage.submitButton.setEnabled(false);
        mobileCoinPage.submitButton.setText("正在获取余额...");
        mobileCoinPage.showBalance("游币余额", CoinPayPage.BALANCE_PLACEHOLDER);
        requestBalance("96", new MobileCoinBalanceCallback(this));
    }

    /**
     * Card pages keep their own input state; only the submit button is re-enabled after binding.
     */
    void showCardPage(com.welvaren.sdk.pay.PayChannel channel, com.welvaren.sdk.pay.PaySettings settings) {
        if (cardPage == null) {
            cardPage = new CardPayPage(getContext());
        }

        cardPage.setListener(pageListener);
        cardPage.bind(channel, settings);
        channelContainer.removeAllViews();
        channelContainer.addView(cardPage.getView());
        cardPage.onShow();
        cardPage.submitButton.setEnabled(true);
        currentPage = cardPage;
    }

    /**
     * Same 1000 ms throttle as refreshMobileCoinBalance, querying the balance for type "65".
     */
    void refreshGameCoinBalance(){
        if (gameCoinPage == null
                || System.currentTimeMillis() - lastGameCoinRefreshTime < 1000L) return;
        lastGameCoinRefreshTime = System.currentTimeMillis();
        gameCoinPage.submitButton.setEnabled(false);
        gameCoinPage.submitButton.setText("正在获取余额...");
        gameCoinPage.showBalance("游币余额", CoinPayPage.BALANCE_PLACEHOLDER);
        requestBalance("65", new GameCoinBalanceCallback(this));
    }

    /**
     * Channel 31 has its own CardPayPage, so its inputs are kept apart from the shared 28/30/41
     * page.
     */
    void showCard31Page(com.welvaren.sdk.pay.PayChannel channel, com.welvaren.sdk.pay.PaySettings settings) {
        if (card31Page == null) {
            card31Page = new CardPayPage(getContext());
        }

        card31Page.setListener(pageListener);
        card31Page.bind(channel, settings);
        channelContainer.removeAllViews();
        channelContainer.addView(card31Page.getView());
        card31Page.onShow();
        card31Page.submitButton.setEnabled(true);
        currentPage = card31Page;
    }

    /**
     * Same 1000 ms throttle as refreshMobileCoinBalance, querying the balance for type "110".
     */
    void refreshBoxBalance() {
        if (boxCoinPage == null || System.currentTimeMillis() - lastBoxCoinRefreshTime < 1000L) {
            return;
        } else {
            lastBoxCoinRefreshTime = System.currentTimeMillis();
        }
        boxCoinPage.submitButton.setEnabled(false);
        boxCoinPage.submitButton.setText("正在获取余额...");
        boxCoinPage.showBalance("游戏盒游币余额", CoinPayPage.BALANCE_PLACEHOLDER);
        requestBalance("110", new BoxCoinBalanceCallback(this));
    }

    /**
     * Channel 20 also has its own CardPayPage instance, distinct from the other card pages.
     */
    void showCard20Page(com.welvaren.sdk.pay.PayChannel channel, com.welvaren.sdk.pay.PaySettings settings) {
        if (card20Page == null) {
            card20Page = new CardPayPage(getContext());
        }

        card20Page.setListener(pageListener);
        card20Page.bind(channel, settings);
        channelContainer.removeAllViews();
        channelContainer.addView(card20Page.getView());
        card20Page.onShow();
        card20Page.submitButton.setEnabled(true);
        currentPage = card20Page;
    }

    /**
     * Refreshes the balance on show only if more than 3000 ms have passed since the last
     * show-triggered refresh, and the 1000 ms refresh throttle still applies. The show time is
     * recorded even when that throttle suppresses the request.
     */
    void showMobileCoinPage(com.welvaren.sdk.pay.PayChannel channel, com.welvaren.sdk.pay.PaySettings settings) {
        if (mobileCoinPage == null) {
            mobileCoinPage = new MobileCoinPage(this, getContext());
        }

        mobileCoinPage.setListener(pageListener);
        mobileCoinPage.bind(channel, settings);
        channelContainer.removeAllViews();
        channelContainer.addView(mobileCoinPage.getView());
        mobileCoinPage.onShow();
        currentPage = mobileCoinPage;
        if (System.currentTimeMillis() - lastMobileCoinShowTime > 3000L) {
            refreshMobileCoinBalance();
            lastMobileCoinShowTime = System.currentTimeMillis();
        }
    }

    /**
     * True only when the status view is the first child of the channel container, i.e. the most
     * recent content set there.
     */
    boolean isStatusShowing() {
        return statusView != null
                && channelContainer != null
                && channelContainer.getChildCount() > 0
                && channelContainer.getChildAt(0) == statusView.getView();

    }

    /**
     * Runs only when PayContent enables full lists and the current page asks for one. An earlier
     * loader is cancelled, pageState becomes 2 so refreshPayList shows loading instead of
     * filtering, and the page shows loading and locks its input.
     */
    protected void loadFullPayListIfNeeded() {
        if (PayContent.isFullListEnabled())
            if (currentPage != null){
                if (currentPage.needsFullList()){
                    if (fullPayLoader != null){
                        fullPayLoader.cancel();
                    }
                    pageState = 2;
                    if (currentPage != null){
                        currentPage.showLoading();
                        currentPage.lockInput();
                    }
                    loadFullPayList();
                }
            }
    }

    /**
     * Same show logic as showMobileCoinPage, with the channel 65 page and its own timestamps.
     */
    void showGameCoinPage(com.welvaren.sdk.pay.PayChannel channel, com.welvaren.sdk.pay.PaySettings settings) {
        if (gameCoinPage == null) {
            gameCoinPage = new GameCoinPage(this, getContext());
        }

        gameCoinPage.setListener(pageListener);
        gameCoinPage.bind(channel, settings);
        channelContainer.removeAllViews();
        channelContainer.addView(gameCoinPage.getView());
        gameCoinPage.onShow();
        currentPage = gameCoinPage;
        if (System.currentTimeMillis() - lastGameCoinShowTime > 3000L) {
            refreshGameCoinBalance();
            lastGameCoinShowTime = System.currentTimeMillis();
        }
    }

    /**
     * Level from the most recent refreshPayList call; 0 before any call.
     */
    public int getRequestState() {
        return requestState;
    }

    /**
     * Same show logic as showMobileCoinPage, with the channel 110 page and its own timestamps.
     */
    void showBoxCoinPage(com.welvaren.sdk.pay.PayChannel channel, com.welvaren.sdk.pay.PaySettings settings) {
        if (boxCoinPage == null) {
            boxCoinPage = new BoxCoinPage(this, getContext());
        }

        boxCoinPage.setListener(pageListener);
        boxCoinPage.bind(channel, settings);
        channelContainer.removeAllViews();
        channelContainer.addView(boxCoinPage.getView());
        boxCoinPage.onShow();
        currentPage = boxCoinPage;
        if (System.currentTimeMillis() - lastBoxCoinShowTime > 3000L) {
            refreshBoxBalance();
            lastBoxCoinShowTime = System.currentTimeMillis();
        }
    }

    /**
     * Cancellation is reported only through the listener; without one nothing happens.
     */
    protected void onPayCancelled() {
        if (payListener != null) {
            payListener.onCancel();
        }
    }

    /**
     * Unlike the coin pages, the SMS page triggers no balance request when shown.
     */
    void showSmsPayPage(com.welvaren.sdk.pay.PayChannel channel, com.welvaren.sdk.pay.PaySettings settings) {
        if (smsPayPage == null) {
            smsPayPage = new SmsPayPage(getContext());
        }
        smsPayPage.setListener(pageListener);
        smsPayPage.bind(channel, settings);
        channelContainer.removeAllViews();
        channelContainer.addView(smsPayPage.getView());
        smsPayPage.onShow();
        currentPage = smsPayPage;
    }

    /**
     * A pending SMS order is cancelled only when the SMS page is the one showing;
     * PayRequestCallback.cancelAll is then called in every case.
     */
    void onPageDestroy(){
        if (currentPage == smsPayPage && smsPayPage != null) {
            cancelPendingOrder();
        }
        PayRequestCallback.cancelAll();
    }

    /**
     * Refreshes the balance only for the coin page currently shown, still subject to its 1000 ms
     * throttle, then rechecks whether a full list is needed.
     */
    void onPageResume(){
        if (mobileCoinPage != null && currentPage == mobileCoinPage){
            refreshMobileCoinBalance();
        }else if (gameCoinPage != null && currentPage == gameCoinPage){
            refreshGameCoinBalance();
        }else if (boxCoinPage != null && currentPage == boxCoinPage){
            refreshBoxBalance();
        }
        loadFullPayListIfNeeded();
    }

    boolean isPayItemVisible() {
        return selectedPayItemView.getView().getVisibility() == View.VISIBLE;
    }

    /**
     * Hiding also stops any rotation, so no task keeps cycling items on a hidden bar.
     */
    void hidePayItem() {
        if (selectedPayItemView.getView().getVisibility() != View.GONE) {
            selectedPayItemView.getView().setVisibility(View.GONE);
        }
        cancelRotation();
    }

    /**
     * Called at the start of every refreshPayList, before pageState is examined.
     */
    void notifyRefreshStart() {
        if (payListener != null) {
            payListener.onRefreshStart();
        }
    }

    /**
     * Marks the task stopped, removes its pending post from the bar and drops the reference; does
     * nothing when no task exists.
     */
    void cancelRotation(){
        if (rotationTask != null) {
            rotationTask.stopped = true;
            selectedPayItemView.getView().removeCallbacks(rotationTask);
            rotationTask = null;
        }
    }

    /**
     * Only one notice query is tracked; the previous one is cancelled and NoticeQueryCallback
     * receives the new response.
     */
    void queryNotice(){
        if (noticeRequest != null) {
            noticeRequest.cancel();
        }
        noticeRequest = new NoticeQueryCallback(this);
        String url = com.welvaren.sdk.base.login.ServerUrls.apiUrl + "/service/pay/query_notice/";
        com.welvaren.xutils.d.g params = new com.welvaren.xutils.d.g();
        CommonParams.append(getContext(), params);
        c_2 http = new c_2();
        http.a(100L);
        http.a(com.welvaren.xutils.d.b.d.GET, url, params, noticeRequest);
    }

    /**
     * Dismisses every PayPopup and hides the keyboard for the active page's input field; called
     * before showPayInfo, showStatusView and showUpdateDialog swap content, and on each submit.
     */
    void clearPageState(){
        PayPopup.dismissAll();
        if (currentPage != null && currentPage.inputField != null){
            com.welvaren.sdk.base.util.SoftInputUtils.setVisible(getContext(), currentPage.inputField.editText, false);
        }
    }

    /**
     * Stops the rotation and any full-list load; balance, order, submit and notice requests are
     * not touched here.
     */
    protected void onPause() {
        cancelRotation();
        if (fullPayLoader != null){
            fullPayLoader.cancel();
        }
    }

    /**
     * Releases the QQ and H5 pay helpers; the pages and pending requests are left to
     * onPageDestroy.
     */
    protected void onDestroyed() {
        com.welvaren.sdk.pay.PayQQ.release();
        PayH5.release();
    }
}
