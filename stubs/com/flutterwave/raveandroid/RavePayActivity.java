package com.flutterwave.raveandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Rave payment screen (see RaveUiManager). It takes no payment: it finishes at
 * once with RESULT_CANCELLED and a "response" extra, unless a test's own call to answerForTest
 * has set the next answer.
 */
public class RavePayActivity extends Activity {

    public static final int RESULT_SUCCESS = 7001;
    public static final int RESULT_ERROR = 7002;
    public static final int RESULT_CANCELLED = 7003;

    private static int nextAnswer = RESULT_CANCELLED;

    /** For tests only: the result code of the next payment screen, which then answers unpaid again. */
    public static void answerForTest(int resultCode) {
        nextAnswer = resultCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int answer = nextAnswer;
        nextAnswer = RESULT_CANCELLED;
        String status = answer == RESULT_SUCCESS ? "successful" : answer == RESULT_ERROR ? "failed" : "cancelled";
        setResult(answer, new Intent().putExtra("response",
                "{\"status\":\"" + status + "\",\"txRef\":\"" + getIntent().getStringExtra("txRef") + "\"}"));
        finish();
    }
}
