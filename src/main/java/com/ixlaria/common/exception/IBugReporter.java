package com.ixlaria.common.exception;

/**
 * 实现 {@link IBugReporter} 对程序中的异常错误进行信息收集
 *
 */
public interface IBugReporter {

    /**
     * Receives each exception passed to BugReporter while this implementation is installed.
     */
    public void postException(Exception e);

}
