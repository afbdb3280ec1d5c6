/*
 * Hosts the app's four-page main screen and its self-update flow. onCreate styles the system bars,
 * builds a ViewPager of four fragments kept in sync with a bottom tab bar, shows an agreement
 * dialog until a SharedPreferences flag is set, and requests storage permission before an update
 * check. The static checkupdate posts to an update server. For a MainActivity caller, a code 200
 * reply leads to startdownload and then installApkO, which may detour through the unknown-sources
 * settings screen and resume in onActivityResult through the apkPath field. installApk then
 * installs only a package whose name and signature set match the running app, while Change lets
 * fragments switch the status bar drawable or refresh two pages.
 */
package com.base.appapplication;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.apeng.permissions.EsayPermissions;
import com.apeng.permissions.OnPermission;
import com.base.appapplication.utils.CheckUpdate;
import com.base.appapplication.utils.IndexActivity;
import com.base.appapplication.utils.ToastUtils;
import com.cavity.uvdialog.Dialog.CommomDialog;
import com.cavity.uvdialog.Dialog.LoadingDialog;
import com.cavity.uvdialog.ServerData;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.othershe.dutil.DUtil;
import com.othershe.dutil.callback.SimpleDownloadCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;

/**
 * Implements HomeActivity.homeevent so that code holding this activity as that listener can pass a
 * state value to Change.
 */
public class MainActivity extends AppCompatActivity implements HomeActivity.homeevent {


    /**
     * Bottom tab bar; the two listeners set in initViewPager keep its selected index equal to the
     * current ViewPager page.
     */
    public CommonTabLayout homeBootomLayout;
    public ViewPager homeViewPager;
    /**
     * Titles, unselected icons and selected icons are parallel arrays: index i of each describes
     * tab i and page i, so all three must keep the same length and order as mFragments.
     */
    private String[] mTitlesArrays = {"首页", "客户", "项目", "我的"};

    private int[] mIconUnselectIds = {
            R.mipmap.index_off, R.mipmap.chient_off, R.mipmap.project_off, R.mipmap.me_off};
    private int[] mIconSelectIds = {
            R.mipmap.index_on, R.drawable.chient_on, R.mipmap.project_on, R.mipmap.me_on};

    /**
     * Each page fragment is created once in initViewPager and kept here so that Change can call
     * into the client and project pages directly.
     */
    private IndexActivity homeActivity;
    private ChinetsActivity chientActivity;
    private ProjectActivity projectActivity;
    private MeActivity meActivity;


    /**
     * initViewPager appends one TabEntity per title, so the list holds four entries after the
     * single call from onCreate.
     */
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final Window win = getWindow();
        // Clearing the translucent flags and setting the layout flags below lets content extend
        // under the status and navigation bars. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
        // setNavigationBarColor to take effect.
        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        int visible = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        win.getDecorView().setSystemUiVisibility(visible);
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        win.setNavigationBarColor(Color.WHITE);

        //自定义工具类：
        StatusBarUtil.setDrawable(this, R.drawable.write_bg); // 设置背景drawable
        StatusBarUtil.setLightMode(this); // 设置亮色主题
        mFragmentManager = getSupportFragmentManager();

        // Both views must be found before initViewPager, which attaches the adapter and tab data
        // to them.
        homeBootomLayout = findViewById(R.id.homeBootomLayout);
        homeViewPager = findViewById(R.id.homeViewPager);
        initViewPager();
        // The dialog appears on every launch until onClickAgree stores "yes" under key "install";
        // a missing key counts as not agreed. Because it is not cancelable, back and outside taps
        // cannot close it.
        if (!"yes".equals(getSharedPreferences("install", MODE_PRIVATE).getString("install", ""))) {
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.dialog_agreement);
            dialog.setCancelable(false);
            dialog.show();
        }

        // 6.0动态权限，版本检测
        EsayPermissions.with(this) /* 申请存储空间权限 */
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).
                request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // The update check runs only when every requested permission was granted.
                        // A partial grant, a denial and a permanent denial all end in the same
                        // toast, and only the log text differs.
                        if (all) {
                            Log.e("获取权限成功", "200");
                            CheckUpdate.checkupdate(MainActivity.this, "check");
                        } else {
                            Log.e("获取权限成功部分权限未正常授予", "200");
                            ToastUtils.showRoundRectToast("无法自动更新,请手动开启权限");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) {
                            Log.e("被永久拒绝授权,请手动授予权限", "200");
                            ToastUtils.showRoundRectToast("无法自动更新,请手动开启权限");
                        } else {
                            Log.e("获取权限失败", "200");
                            ToastUtils.showRoundRectToast("无法自动更新,请手动开启权限");
                        }
                    }
                });
    }

    /**
     * Static and needs no activity state: it logs the market details URI as written and wraps it
     * in an ACTION_VIEW intent.
     */
    public static Intent getIntent(Context context) {
        String url = "market://details?id=";
        Log.e("kai", "getIntent: " + url);
        Uri uri = Uri.parse(url);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    //同意回调
    public void onClickAgree(View v) {
        //存储
        SharedPreferences sharedPreferences = getSharedPreferences("install", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putString("install", "yes");
        // commit() writes synchronously, storing "yes" under key "install".
        editor.commit();
        // dialog is non-null here only when onCreate created it, which it does only while the flag
        // is not yet "yes".
        dialog.dismiss();
    }

    /**
     * Agreement dialog; assigned in onCreate only while the install flag is not "yes".
     */
    Dialog dialog;

    //不用回调
    public void onClickDisagree(View v) {
        // Finishing without storing the flag means the agreement dialog appears again on the next
        // launch.
        finish();
    }


    /**
     * Reads an asset file as UTF-8 text through getString. Returns null when the asset cannot be
     * opened, because content keeps its initial value when open throws.
     */
    public String initAssets(String Filename) {

        String content = null;
        InputStream inputStream = null;
        try {
            //开始加载数据
            inputStream = getAssets().open(Filename);
            content = getString(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return content;
    }

    // 获取json
    public static String getString(InputStream inputStream) {
        // Reads line by line and appends a newline after every line, including the last: a stream
        // holding "a\nb" yields "a\nb\n", and an empty stream yields an empty string. A read error
        // stops the loop and returns the text gathered so far.
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;


        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public void permiss() {
    }

    /**
     * The null checks stop a fragment from being created or added twice. The order of the adds
     * fixes page positions 0 to 3, which must match the title and icon arrays.
     */
    private void initViewPager() {
        if (homeActivity == null) {
            homeActivity = IndexActivity.newInstance();
            mFragments.add(homeActivity);
        }

        if (chientActivity == null) {
            chientActivity = ChinetsActivity.newInstance();
            mFragments.add(chientActivity);
        }
        if (projectActivity == null) {
            projectActivity = ProjectActivity.newInstance();
            mFragments.add(projectActivity);
        }

        if (meActivity == null) {
            meActivity = MeActivity.newInstance();
            mFragments.add(meActivity);
        }

        homeViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // With four pages, a limit of 3 on each side keeps every page attached, so switching tabs
        // does not recreate their views.
        homeViewPager.setOffscreenPageLimit(3);
        homeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes move the tab bar here, and the tab listener below moves the pager the
                // other way, which keeps both on the same index.
                homeBootomLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Toast.makeText(MainActivity.this, "状态变化", Toast.LENGTH_SHORT).show();
            }
        });
        // Builds one tab per title, pairing the selected and unselected icon of the same index.
        for (int i = 0; i < mTitlesArrays.length; i++) {
            mTabEntities.add(new TabEntity(mTitlesArrays[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        homeBootomLayout.setTabData(mTabEntities);
        homeBootomLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                homeViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        homeViewPager.setCurrentItem(0);


    }

    /**
     * Page fragments in tab order; MyPagerAdapter reads both its count and its items from this
     * list.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /*** 设置状态栏或刷新界面*/
    @Override
    public void Change(int states) {
        Log.e("states", "设置状态栏" + states);
        // Value 108020 makes the client and project pages reload through listen_data(true). Values
        // 14 and 24 pick their own status bar drawables, while 4, 6 and any other value restore
        // the white background. Every branch except the refresh one re-applies light mode.
        if (states == 108020) { //  刷新界面
            chientActivity.listen_data(true);
            projectActivity.listen_data(true);
        } else if (states == 4) {
            StatusBarUtil.setDrawable(this, R.drawable.write_bg);
            StatusBarUtil.setLightMode(this); // 设置亮色主题
        } else if (states == 6) {
            StatusBarUtil.setDrawable(this, R.drawable.write_bg);
            StatusBarUtil.setLightMode(this); // 设置亮色主题
        } else if (states == 14) {
            StatusBarUtil.setDrawable(this, R.drawable.cheientstyle);
            StatusBarUtil.setLightMode(this); // 设置亮色主题
        } else if (states == 24) {
            StatusBarUtil.setDrawable(this, R.drawable.mestyle);
            StatusBarUtil.setLightMode(this); // 设置亮色主题
        } else {
            StatusBarUtil.setDrawable(this, R.drawable.write_bg); // 设置背景drawable
            StatusBarUtil.setLightMode(this); // 设置亮色主题
        }
    }


    /**
     * Serves the fragments already held in mFragments rather than creating new ones, so count,
     * items and titles come straight from that list and mTitlesArrays.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitlesArrays[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    //点击返回键，询问是否退出app
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is intercepted. Returning true consumes it, so
        // default back handling does not finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            CommomDialog dialog = new CommomDialog(this, R.style.dialog, "是否退出",
                    new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // The negative button carries the exit label, and the activity
                            // finishes only when the listener reports confirm as false.
                            if (!confirm) {
                                finish();
                            }

                        }

                        @Override
                        public void onClick(String content, boolean confirm) {

                        }
                    }).setTitle("退出提示").setNegativeButton("确认退出").setPositiveButton("按错了");
            dialog.show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    /*
     下载更新时的加载动画
     */
    public LoadingDialog loading;

    /**
     * Static so it works with any Context. The request is sent asynchronously with version
     * parameters, and any failure, including a timeout, ends in the same toast.
     */
    public static void checkupdate(final Context caller) {
        OkHttpUtils
                .post()
                .url("https://m.appupdate.example/api/Message/checkupdate")
                .addParams("version", "7.0.1")
                .addParams("maxv", "2.0.4")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showRoundRectToast("超时,请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is parsed into ServerData: its code decides the outcome and
                        // its data is used as the download URL.
                        ServerData serverData = JSON.parseObject(response, ServerData.class);

                        // Another caller (the updates page) is told the answer; for MainActivity only
                        // code 200 starts a download, with getData() as the package URL, and any
                        // other code is ignored without a message.
                        if (!(caller instanceof MainActivity)) {
                            ToastUtils.showRoundRectToast(serverData.getCode() == 200 ? "发现新版本" : "已是最新版本");
                            return;
                        }
                        switch (serverData.getCode()) {
                            case 200:
                                // 下载更新包
                                ((MainActivity) caller).startdownload(serverData.getData());
                                break;

                        }
                    }
                });
    }

    /**
     * Any dialog left from an earlier call is dismissed first, so repeated calls never leave two
     * loading dialogs showing.
     */
    public void startdownload(String url) {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(this, "初始化...", R.mipmap.rp_load_dark_1);
        loading.show();
        // Downloads into a DUtil folder under external storage with a fixed file name, split into
        // three concurrent child tasks. This writes to external storage, the permission onCreate
        // requests before any update check.
        DUtil.init(this)
                //文件下载路径
                .path(Environment.getExternalStorageDirectory() + "/DUtil/")
                //保存的文件名
                .name("正在下载更新")
                //下载链接
                .url(url)
                //并发任务个数
                .childTaskCount(3)
                .build()
                .start(new SimpleDownloadCallback() {
                    @Override
                    public void onWait() {
                    }

                    @Override
                    public void onStart(long finishedSize, long totalSize, float progress) {
                        loading.setextload("正在检查完整性");
                    }

                    @Override
                    public void onProgress(long finishedSize, long totalSize, float progress) {
                        // Progress is shown as the raw float followed by a percent sign, so 42.5
                        // becomes "42.5%".
                        loading.setextload(progress + "%");
                    }

                    @Override
                    public void onFinish(File file) {
                        if (loading != null) {
                            loading.dismiss();
                        }
                        ToastUtils.showRoundRectToast("下载完成");
                        // The finished file goes straight to installApkO, which checks the install
                        // permission before anything is installed.
                        installApkO(MainActivity.this, file.getAbsolutePath());
                    }

                });
    }

    /*
    判断当前软件有没有安装权限
    @param context
    @param downloadApkPath
     */

    private void installApkO(Context context, String downloadApkPath) {
        // From Android 8.0 an app needs the unknown-sources permission before it can launch a
        // package install; older versions install directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //先获取是否有安装未知来源应用的权限
            boolean haveInstallPermission;

            haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {//有权限
                //安装应用
                installApk(context, downloadApkPath);
            } else {
                //跳转设置页，让用户手动打开
                Uri packageURI = Uri.parse("package:" + getAppProcessName(context));
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                // The path is saved so that onActivityResult can resume the install when the
                // settings screen returns with request code 10086.
                apkPath = downloadApkPath;
                startActivityForResult(intent, 10086);
            }
        } else {
            installApk(context, downloadApkPath);
        }

    }

    /*
    等待安装权限的安装包
     */
    private String apkPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the unknown-sources settings: the download is installed when the permission is now granted.
        if (requestCode == 10086 && apkPath != null && getPackageManager().canRequestPackageInstalls()) {
            installApk(this, apkPath);
        }
    }

    /*
    有权限,开始安装
    @param context
    @param downloadApkPath
     */
    public static void installApk(Context context, String downloadApk) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(downloadApk);
        // The signature check runs before any intent is built, so a package that fails it is never
        // handed to the installer.
        if (!isSignedAsInstalledApp(context, apkFile)) {
            ToastUtils.showRoundRectToast("安装包校验失败");
            return;
        }
        // From 7.0 a file URI cannot be passed to another app, so the file is shared through a
        // FileProvider content URI with a read grant. The authority is the process name plus
        // ".fileprovider" and must match a provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {     //7.0及以上使用此方法
            Uri uri = FileProvider.getUriForFile(context, getAppProcessName(context) + ".fileprovider", apkFile);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            // Before 7.0 a plain file URI is used. NEW_TASK lets the intent start even when
            // context is not an activity.
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(apkFile);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        context.startActivity(install);
    }

    /*
    校验安装包与当前应用的包名和签名是否一致
    @param context
    @param apkFile
     */
    private static boolean isSignedAsInstalledApp(Context context, File apkFile) {
        // Returns true only when the archive parses, has at least one signature, declares this
        // app's package name and has the same signature set as the installed app.
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Signatures are compared as sets, so order and duplicates do not matter: installed
            // {A} against archive {A} passes, while archive {A, B} or {B} fails.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /*
    获取当前进程名
    @param context
     */
    public static String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有运行中的进程
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        // Scans the running processes for this pid. When none matches, it returns the empty
        // string, which makes the settings URI "package:" and the FileProvider authority
        // ".fileprovider".
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)//得到当前应用
                return info.processName;//返回进程名
        }
        return "";
    }

    /**
     * Walks every package returned with GET_UNINSTALLED_PACKAGES, loading each one's label, icon
     * and package name and counting them in i.
     */
    public void getAllAppNames() {
        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        int i = 0;
        for (PackageInfo info : packageInfos) {
            String appName = info.applicationInfo.loadLabel(getPackageManager()).toString();
            Drawable drawable = info.applicationInfo.loadIcon(getPackageManager());
            String pkg = info.packageName;
            i++;
        }

    }

}
