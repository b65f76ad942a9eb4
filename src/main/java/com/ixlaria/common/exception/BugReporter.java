/*
 * A process-wide singleton that forwards caught exceptions to whichever IBugReporter was last
 * installed through with() or setIBugReporter(); until one is set, postException drops the
 * exception.
 */
package com.ixlaria.common.exception;

public class BugReporter {

    private IBugReporter iBugReporter;

    private static final BugReporter instance = new BugReporter();

    private BugReporter() {
    }

    public static BugReporter getInstance() {
        return instance;
    }


    public void postException(Exception e) {
        if (iBugReporter != null) {
            iBugReporter.postException(e);
        }
    }

    public static BugReporter with(IBugReporter iBugReporter) {
        instance.setIBugReporter(iBugReporter);
        return instance;
    }


    public void setIBugReporter(IBugReporter iBugReporter) {
        this.iBugReporter = iBugReporter;
    }
}
