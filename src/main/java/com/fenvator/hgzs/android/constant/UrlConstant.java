/*
 * Holds endpoint addresses as compile-time string constants of two forms. Entries starting with
 * /native/ are relative paths with no scheme or host, so a caller must join them to a base host
 * before opening them. The rest are full addresses whose hosts are written out inline and repeat
 * the text of HostConstant.WEB or HostConstant.API_LOG, so changing a host there leaves these
 * entries untouched. Because the values are constant strings, callers compile them in, and editing
 * one means rebuilding those callers. The upload path is named URl_UPLOAD_FILE, and references
 * must match that exact case.
 */
package com.fenvator.hgzs.android.constant;

/**
 * 接口地址常量类
 */
public class UrlConstant {

    /**
     * 启动接口
     */
    public final static String URL_API_START = "/native/api/start";
    /**
     * 发送弹框日志接口
     */
    public static final String URL_LOG_SEND_POPUP = "/native/api/sendPopup";
    /**
     * 发送任务接口
     */
    public static final String URL_LOG_SEND_TASK = "/native/api/sendTask";
    /**
     * 弹框接口
     */
    public static final String URL_POP_UP = "/native/api/popup";
    /**
     * 小说隐私协议接口
     */
    public final static String URL_PRIVACY = "/native/website/doc";
    /**
     * 登录接口
     */
    public final static String URL_LOGIN = "/native/user/login";
    /**
     * 极光登录接口
     */
    public final static String URL_JIGUANG_LOGIN = "/native/user/jiGuangLogin";
    /**
     * 用户中心
     */
    public static final String URL_USER_INDEX = "/native/user/index";
    /**
     * 小说图形验证码接口
     */
    public static final String URL_CAPTCHA = "/native/api/captcha";
    /**
     * 充值订单接口
     */
    public static final String URL_CHARGE_ORDER = "/native/charge/order";
    /**
     * 小说阅读
     */
    public final static String URL_BOOK_READ = "/native/book/read";
    /**
     * 小说阅读费用接口
     */
    public final static String URL_BOOK_READ_CHARGE = "/native/charge/readCharge";
    /**
     * 小说阅读计时接口
     */
    public final static String URL_BOOK_TIME = "/native/book/time";
    /**
     * 小说阅读获取验证码接口
     */
    public final static String URL_BOOK_GET_CAPTCHA = "/native/book/getCaptcha";
    /**
     * 小说阅读提交验证码接口
     */
    public static final String URL_BOOK_SUBMIT_CAPTCHA = "/native/book/commitCaptcha";
    /**
     * 小说AI接口
     */
    public static final String URL_AI_BOOK = "/native/ai/book";
    /**
     * 小说章节接口
     */
    public final static String URL_BOOK_CHAPTER = "/native/book/chapter";
    /**
     * 小说搜索
     */
    public final static String URL_SEARCH = "https://web.app.novel.appsite.example/search";
    /**
     * 反馈
     */
    public final static String URL_FEEDBACK = "https://web.app.novel.appsite.example/feedback";
    /**
     * 小说详情
     */
    public final static String URL_BOOK_DETAIL = "https://web.app.novel.appsite.example/bookdetail";
    /**
     * 签到接口
     */
    public final static String URL_SIGN = "https://web.app.novel.appsite.example/sign";
    /**
     * 历史记录接口
     */
    public final static String URL_HISTORY = "https://web.app.novel.appsite.example/history";
    /**
     * 我的接口
     */
    public final static String URL_MINE = "https://web.app.novel.appsite.example/mine";
    /**
     * 赚更多接口
     */
    public final static String URL_BONUS = "https://web.app.novel.appsite.example/bonus";
    /**
     * 书架接口
     */
    public final static String URL_SHELF = "https://web.app.novel.appsite.example/bookcase";
    /**
     * 背包接口
     */
    public final static String URL_BAG = "https://web.app.novel.appsite.example/bag";
    /**
     * 分类接口
     */
    public final static String URL_CATEGORY = "https://web.app.novel.appsite.example/category";
    /**
     * 更多充值接口
     */
    public final static String URL_MORE_CHARGE = "https://web.app.novel.appsite.example/recharge";
    /**
     * 充值日志接口
     */
    public final static String URL_LOG_BOOK_RECHARGE = "https://client.log.novel.logsite.example/native/book/recharge";
    /**
     * 页面行为接口
     */
    public final static String URL_LOG_PAGE_ACTION = "https://client.log.novel.logsite.example/native/page/action";
    /**
     * 弹窗行为接口
     */
    public final static String URL_LOG_POPUP_ACTION = "https://client.log.novel.logsite.example/native/popup/action";
    /**
     * 小说展示日志接口
     */
    public final static String URL_LOG_BOOK_SHOW = "https://client.log.novel.logsite.example/native/book/show";
    /**
     * 阅读日志接口
     */
    public final static String URL_LOG_BOOK_READ = "https://client.log.novel.logsite.example/native/book/read";
    /**
     * APP行为日志接口
     */
    public final static String URL_LOG_APP_LIFE = "https://client.log.novel.logsite.example/native/user/life";
    /**
     * 导航接口
     */
    public final static String URL_MALL_NAVIGATOR = "/native/mall/navigator";
    /**
     * 首页接口
     */
    public final static String URL_MALL_HOME = "/native/mall/home";
    /**
     * 上传文件接口
     */
    public static final String URl_UPLOAD_FILE = "/native/api/upload";

    /**
     * Private, so the class cannot be instantiated from outside and serves only as a holder of
     * static constants.
     */
    private UrlConstant() {
    }
}
