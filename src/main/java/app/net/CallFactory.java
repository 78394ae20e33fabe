package app.net;

import chain.Request;

/**
 * 根据请求创建{@link HttpResponse}的工厂
 */
public interface CallFactory {
    /**
     * 为给定请求创建调用
     * @param request 请求
     * @return 调用结果
     */
    HttpResponse newCall(Request request);
}
