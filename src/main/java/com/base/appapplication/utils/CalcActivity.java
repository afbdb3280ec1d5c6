/*
 * Builds its keypad in code from row strings, with one Button per character, and routes every
 * press to key. key keeps the number being typed as text in input, the running value in acc and
 * the pending operator in op. An operator key folds input into acc using the previous op, so
 * 2+3×4= gives 20, not 14.
 */
package com.base.appapplication.utils;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.appapplication.R;
import com.base.appapplication.sw.SlidingActivity;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * 计算器: + − × ÷ on decimal numbers, worked left to right; C clears, = gives the result.
 */
public class CalcActivity extends SlidingActivity {

    TextView display;
    String input = "";
    BigDecimal acc;
    char op;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc);
        cust();
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        display = findViewById(R.id.calc_display);
        LinearLayout keys = findViewById(R.id.calc_keys);
        // key compares against these same ÷, × and − characters, so changing a label means
        // changing key too.
        for (String row : new String[]{"789÷", "456×", "123−", "C0.+", "="}) {
            LinearLayout line = new LinearLayout(this);
            keys.addView(line);
            for (final char k : row.toCharArray()) {
                Button b = new Button(this);
                b.setText(String.valueOf(k));
                b.setTag(String.valueOf(k));
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        key(k);
                    }
                });
                line.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    void key(char k) {
        if (Character.isDigit(k) || k == '.') {
            if (k != '.' || !input.contains(".")) {
                input += k;
            }
            display.setText(input);
            return;
        }
        if (k == 'C') {
            input = "";
            acc = null;
            op = 0;
        } else {
            if (!input.isEmpty()) {
                // Prefixing 0 lets input typed as ".5" or "." parse, because "0.5" and "0." are
                // valid BigDecimal text.
                BigDecimal v = new BigDecimal("0" + input);
                input = "";
                // Division by zero clears acc and op and shows 错误 instead of throwing
                // ArithmeticException.
                if (op == '÷' && acc != null && v.signum() == 0) {
                    acc = null;
                    op = 0;
                    display.setText("错误");
                    return;
                }
                // Division is rounded to 16 significant digits by DECIMAL64, so 1÷3 gives
                // 0.3333333333333333; the other operations are exact.
                acc = acc == null || op == 0 ? v : op == '+' ? acc.add(v) : op == '−' ? acc.subtract(v)
                        : op == '×' ? acc.multiply(v) : acc.divide(v, MathContext.DECIMAL64);
            }
            // Clearing op on = means the next number typed replaces acc instead of combining with
            // it.
            op = k == '=' ? 0 : k;
        }
        display.setText(acc == null ? "0" : acc.stripTrailingZeros().toPlainString());
    }
}
