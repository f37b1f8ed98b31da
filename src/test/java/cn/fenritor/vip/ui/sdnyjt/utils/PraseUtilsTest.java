/*
 * Checks how PraseUtils.parseJson maps an answer onto a class, whether wrapped in res, in Res or
 * bare, and that null or non-JSON input yields an error answer instead of null. The callback form
 * is checked through a recorder that appends which method was called.
 */
package cn.fenritor.vip.ui.sdnyjt.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PraseUtilsTest {

    /**
     * isSuccess is what the callback form uses to choose between requestSuccess and requestError.
     */
    public static class Answer {
        String sts;
        String rcd;

        public boolean isSuccess() {
            return "0".equals(sts);
        }
    }

    /**
     * Has no isSuccess, so the callback form reports a parse error naming that method.
     */
    public static class Plain {
        String sts;
    }

    private static <T> String outcome(String src, Class<T> clazz) {
        final StringBuilder outcome = new StringBuilder();
        PraseUtils.parseJson(src, clazz, new PraseUtils.PraseJsonImp<T>() {
            public void requestSuccess(T t) { outcome.append("success"); }
            public void requestError(T t) { outcome.append("error"); }
            public void parseError(String e) { outcome.append(e); }
        });
        return outcome.toString();
    }

    @Test
    public void answersParse() {
        assertEquals("0", PraseUtils.parseJson("{\"res\":{\"sts\":\"0\",\"rcd\":\"1\"}}", Answer.class).sts);
        assertEquals("1", PraseUtils.parseJson("{\"Res\":{\"sts\":\"0\",\"rcd\":\"1\"}}", Answer.class).rcd);
        assertEquals("0", PraseUtils.parseJson("{\"sts\":\"0\"}", Answer.class).sts);
        for (String bad : new String[] {null, "garbage"}) {
            Answer error = PraseUtils.parseJson(bad, Answer.class);
            // Both bad inputs give sts "-1" and rcd "-2".
            assertEquals("-1", error.sts);
            assertEquals("-2", error.rcd);
        }
    }

    @Test
    public void callbackFormReportsByIsSuccess() {
        assertEquals("success", outcome("{\"res\":{\"sts\":\"0\"}}", Answer.class));
        assertEquals("error", outcome("{\"res\":{\"sts\":\"1\"}}", Answer.class));
        // The callback form needs the res wrapper; a bare object is a parse error.
        assertTrue(outcome("{\"sts\":\"0\"}", Answer.class).startsWith("解析失败"));
        assertTrue(outcome("{\"res\":{\"sts\":\"0\"}}", Plain.class).startsWith("isSuccess()"));
    }
}
