/*
 * Shows the current time and a default remark, and looks up the device's last known coordinates
 * into the address field. On submit it posts the stored user's uuid, that address and the remark
 * to daka. The location is read once in onCreate and again after any permission answer, so a grant
 * made in the dialog updates the shown place. Submit sends whatever address holds at the moment of
 * the tap.
 */
package com.base.appapplication;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.cavity.uvdialog.ServerData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

/**
 * 打卡: the time, the device's place and a remark; the server records 上班打卡 (first of the day) or 下班打卡.
 */
public class LocationActivity extends SlidingActivity {
    /**
     * Starts as the unknown-place text and is sent as it is when no fix was found; only locate()
     * overwrites it.
     */
    String address = "未获取到位置";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        cust();
        findViewById(R.id.close).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText("打卡");
        ((TextView) findViewById(R.id.daka_time)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        EditText remark = findViewById(R.id.remark);
        remark.setText("正常打卡");
        // Runs before the permission check, so a permission granted earlier yields a place at
        // once; without permission the SecurityException branch keeps the default.
        locate();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is not checked on return; the result handler just tries locate()
            // again, whatever the outcome.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        findViewById(R.id.submit).setOnClickListener(v -> {
            // Requires at least one stored user row for create_id.
            loginBean user = DBMangeUser.get().getUserdatabaseDao().loadAll().get(0);
            OkHttpUtils.post().url("https://m.server.example/api/Appapi/daka")
                    .addParams("create_id", user.getUuid())
                    .addParams("address", address)
                    .addParams("remake", remark.getText().toString().trim())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showToastMessage("超时,请重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    ServerData data = JSON.parseObject(response, ServerData.class);
                    if (data.getCode() != 200) {
                        showToastMessage(data.getData());
                        return;
                    }
                    // On a 200 answer, data "4" selects the start-of-work message and any other
                    // value the end-of-work one.
                    showToastMessage("4".equals(data.getData()) ? "上班打卡成功" : "下班打卡成功");
                    finish();
                }
            });
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        locate();
    }

    /** The device's last known place, or "未获取到位置" (also without the permission). */
    void locate() {
        LocationManager lm = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
        try {
            // Only enabled providers are tried, in the order the manager lists them. The first one
            // with a cached fix wins, and no new fix is requested.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null) {
                    // Locale.ROOT keeps a dot as the decimal separator whatever the device
                    // language, giving text such as "31.23042,121.47370".
                    address = String.format(Locale.ROOT, "%.5f,%.5f", l.getLatitude(), l.getLongitude());
                    break;
                }
            }
        } catch (SecurityException e) {
            // not permitted (yet): the place stays unknown
        }
        ((TextView) findViewById(R.id.daka_place)).setText("打卡地点：" + address);
    }
}
