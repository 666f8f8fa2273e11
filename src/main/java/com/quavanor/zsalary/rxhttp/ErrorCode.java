/*
 * Turns an error code into user feedback. A Builder records which message ids and which Runnables
 * belong to which codes, then check() shows the matching messages and runs the matching actions.
 * The code comes from the HttpException given to the Builder, and the no-network case skips all
 * code matching. Mappings must be added before check(), which reads them once.
 */
package com.quavanor.zsalary.rxhttp;

import com.quavanor.zsalary.util.TaskRunner;
import com.quavanor.zsalary.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ErrorCode {

    int noNetWorkInfo;
    int defaultInfo;
    HashMap<Integer, ArrayList<Integer>> infos;
    HashMap<Runnable, ArrayList<Integer>> actions;

    public ErrorCode(int defaultInfo) {
        this.defaultInfo = defaultInfo;
        infos = new HashMap<>();
        actions = new HashMap<>();
    }

    /**
     * 指定错误吗对应需要的操作，或吐司
     * 必须早于check()调用
     */
    public static class Builder {
        private ErrorCode errorCode;
        private int code;
        private boolean noNetWork;

        public Builder(int defaultInfo, Throwable throwable) {
            errorCode = new ErrorCode(defaultInfo);
            // Any other throwable, or null, leaves code at 0, so it matches codes registered as 0.
            if (throwable != null && throwable instanceof HttpException) {
                code = ((HttpException) throwable).code;
            }
        }

        public Builder(int defaultInfo, int noNetWorkInfo, boolean noNetWork, Throwable throwable) {
            errorCode = new ErrorCode(defaultInfo);
            this.noNetWork = noNetWork;
            errorCode.noNetWorkInfo = noNetWorkInfo;
            if (throwable != null && throwable instanceof HttpException) {
                code = ((HttpException) throwable).code;
            }
        }

        public Builder addInfo(int info, int... codes) {
            // Calling again with the same info appends to its existing list, so addInfo(A, 401)
            // followed by addInfo(A, 403) makes A match both.
            ArrayList<Integer> list = errorCode.infos.get(info);
            if (list == null) {
                list = new ArrayList<>();
                errorCode.infos.put(info, list);
            }
            if (codes != null) {
                for (int i = 0; i < codes.length; i++) {
                    list.add(codes[i]);
                }
            }
            return this;
        }

        public Builder addAction(Runnable runnable, int... codes) {
            // Keys compare by the Runnable's equals, so reusing one instance extends its list
            // rather than adding a second entry.
            ArrayList<Integer> list = errorCode.actions.get(runnable);
            if (list == null) {
                list = new ArrayList<>();
                errorCode.actions.put(runnable, list);
            }
            if (codes != null) {
                for (int i = 0; i < codes.length; i++) {
                    list.add(codes[i]);
                }
            }
            return this;
        }

        public void check() {
            if (!noNetWork) {
                boolean match = false;
                Iterator<Map.Entry<Integer, ArrayList<Integer>>> iterator = errorCode.infos.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, ArrayList<Integer>> next = iterator.next();
                    Integer key = next.getKey();
                    ArrayList<Integer> value = next.getValue();
                    // Every message whose list holds the code is shown, in HashMap order. For
                    // example, with A mapped to 401 and 403, code 403 shows only A and skips the
                    // default.
                    if (value != null && value.contains(code)) {
                        match = true;
                        ToastUtil.show(key);
                    }
                }
                if (!match) {
                    ToastUtil.show(errorCode.defaultInfo);
                }
                for (Map.Entry<Runnable, ArrayList<Integer>> entry : errorCode.actions.entrySet()) {
                    Runnable key = entry.getKey();
                    ArrayList<Integer> value = entry.getValue();
                    if (value != null && value.contains(code)) {
                        if (key != null) {
                            // Actions run only when noNetWork is false and their list holds the
                            // code; no default action exists.
                            TaskRunner.execute(key);
                        }
                    }
                }
            } else if (errorCode.noNetWorkInfo != 0) {
                // Reached only with noNetWork set: codes are ignored, and a noNetWorkInfo of 0, as
                // the first constructor leaves it, shows nothing.
                ToastUtil.show(errorCode.noNetWorkInfo);
            }
        }
    }
}
