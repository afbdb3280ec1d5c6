/*
 * Computes an equal-instalment loan from three inputs when the calculate button is pressed. num()
 * reads each field, and the click handler converts the units and applies the annuity formula.
 */
package com.base.appapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.appapplication.sw.SlidingActivity;

/**
 * 房贷计算器: the monthly payment and total interest of an equal-instalment (等额本息) loan.
 */
public class FangdaiActivity extends SlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fangdai);
        cust();
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.fd_calc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the units: the amount is entered in units of 10,000 yuan, and the
                // annual percent becomes a monthly fraction (÷12÷100). For example, inputs 100,
                // 4.9 and 30 become 1,000,000, about 0.0040833, and 360 months.
                double amount = num(R.id.fd_amount) * 10000, rate = num(R.id.fd_rate) / 1200, months = num(R.id.fd_years) * 12;
                // Empty or non-numeric fields read as 0 and end here; a zero rate is also
                // rejected, which keeps pow − 1 from being zero in the division below.
                if (amount <= 0 || rate <= 0 || months <= 0) {
                    showToastMessage("请输入贷款金额、年利率和年限");
                    return;
                }
                // monthly = P·r·(1+r)^n / ((1+r)^n − 1). With the example above, pow ≈ 4.336, so
                // the monthly payment ≈ 5,307.27 and the total interest ≈ 910,617.
                double pow = Math.pow(1 + rate, months), monthly = amount * rate * pow / (pow - 1);
                ((TextView) findViewById(R.id.fd_result)).setText(String.format("月供：%.2f 元\n总利息：%.2f 元",
                        monthly, monthly * months - amount));
            }
        });
    }

    private double num(int id) {
        try {
            // Any unparsable text, including an empty field, becomes 0 instead of an exception.
            return Double.parseDouble(((EditText) findViewById(id)).getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
