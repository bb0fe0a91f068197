/*
 * Forwards log calls to one ILogWrapperImp installed with init, held in a single static field that
 * every method reads. Until init runs, or after init(null), every logging call does nothing and
 * getTagPrefix returns an empty string.
 */
package com.huawei.qgbase.log.wrapper;

/**
 * 日志包装，转发到注入的实现。
 *
 */
public class LogWrapper {
    /**
     * Not volatile; set by init and read by every forwarding method.
     */
    private static ILogWrapperImp mImp;
    
    /**
     * 注入日志实现
     * @param imp 外部实现插件
     */
    public static void init(ILogWrapperImp imp) {
        mImp = imp;
    }

    public static void d(String tag, String message) {
        // Reading the field once into a local means the null check and the call use the same
        // reference even if init replaces it in between.
        ILogWrapperImp imp = mImp;
        if (imp != null) {
            imp.logd(tag, message);
        }
    }
    
    public static void e(String tag, String message) {
        ILogWrapperImp imp = mImp;
        if (imp != null) {
            imp.loge(tag, message);
        }
    }
    
    public static void e(String tag, String message, Throwable tr) {
        ILogWrapperImp imp = mImp;
        if (imp != null) {
            imp.loge(tag, message, tr);
        }
    }
    
    public static void e(Throwable tr) {
        ILogWrapperImp imp = mImp;
        if (imp != null) {
            imp.loge(tr);
        }
    }
    
    public static void i(String message) {
        ILogWrapperImp imp = mImp;
        if (imp != null) {
            imp.logi(message);
        }
    }
    
    public static <T> void i(String tag, T message) {
        ILogWrapperImp imp = mImp;
        if (imp != null) {
            imp.logi(tag, message);
        }
    }
    
    public static void w(String tag, String message) {
        ILogWrapperImp imp = mImp;
        if (imp != null) {
            imp.logw(tag, message);
        }
    }
    
    public static String getTagPrefix() {
        ILogWrapperImp imp = mImp;
        if (imp != null) {
            return  imp.getTagPrefix();
        }
        // Empty prefix when no implementation is installed, so callers can concatenate without a
        // null check.
        return "";
    }
    
    public interface ILogWrapperImp {
        String getTagPrefix();
        
        void logi(String message);
        
        <T> void logi(String tag, T message);
        
        void logd(String tag, String message);
        
        void loge(String tag, String message);
        
        void logw(String tag, String message);
        
        void loge(String tag, String message, Throwable tr);
        
        void loge(Throwable tr);
    }
}
