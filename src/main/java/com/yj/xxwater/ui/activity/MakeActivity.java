/*
 * Shows a web page in a WebView and lets the page's file input pick a gallery image, which is
 * compressed into a temp file and returned to the page as a file Uri. The WebView calls
 * openFileChooser on older releases or onShowFileChooser on Lollipop and later. Each stores its
 * callback and calls selectImage with a request code that records which callback is waiting.
 * selectImage sets compressPath and starts the chooser. onActivityResult then routes by that code
 * to afterChosePic, which resolves the real path with getRealFilePath, compresses the image and
 * answers the stored callback. selectImage must run before afterChosePic, because afterChosePic
 * reads compressPath.
 */
package com.yj.xxwater.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.yj.xxwater.R;
import com.yj.xxwater.ui.view.AppWebView;
import com.yj.xxwater.util.FileUtils;

import org.json.JSONObject;

import java.io.File;

public class MakeActivity extends Activity {
    /**
     * Intent extra key read in onCreate; its value is passed to the page's show() in
     * showExpertise.
     */
    public static final String REQUEST_EXPERTISE_ID = "expertise_id";
    public static final int REQUEST_CODE = 0x50B;
    /**
     * These two values are request codes for startActivityForResult, not result codes: 1 marks a
     * pending mUploadMessage and 2 a pending mUploadCallbackAboveL.
     */
    private final int RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP = 1;
    private final int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP = 2;
    private static final int FILE_SELECT_CODE = 0;
    private String expertise_id;
    /**
     * Callback for the pre-Lollipop path. It is non-null only while a pick is pending and is
     * nulled once answered, so openFileChooser can refuse overlapping requests.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Callback for the Lollipop path; it takes an array, and an empty array means no file.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * selectImage sets this to the temp directory plus compress.png, and afterChosePic then swaps
     * the extension for the picked file's one.
     */
    String compressPath = "";
    @Bind(R.id.webView)
    AppWebView mWebview;

    @Override
    @SuppressLint("JavascriptInterface")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the extra is absent; showExpertise then sends the text "null" through
        // String.valueOf.
        expertise_id = getIntent().getStringExtra(REQUEST_EXPERTISE_ID);
        Log.d("reg", "expertise_id:" + expertise_id);
        setContentView(R.layout.activity_town_hospital);
        ButterKnife.bind(this);

        initViews();
        mWebview.setWebChromeClient(new WebChromeClient());
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setLoadsImagesAutomatically(true);
        mWebview.setVerticalScrollBarEnabled(false);
        mWebview.getSettings().setAllowFileAccess(true);
        // File access stays on, but pages loaded from file URLs may not read other files or other
        // origins.
        mWebview.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // This client stays in effect and routes the page's file input requests to selectImage.
        mWebview.setWebChromeClient(new MyWebChromeClient());
        mWebview.loadUrl("https://services.example/phone/hospital/townHospital.xhtml");
    }

    private void showExpertise(WebView webView) {
        // JSONObject.quote escapes the id and wraps it in double quotes so it becomes a JavaScript
        // string literal; for example, id 12 gives javascript:show("12").
        webView.loadUrl("javascript:show(" + JSONObject.quote(String.valueOf(expertise_id)) + ")");
    }

    private void initViews() {
        WebSettings settings = mWebview.getSettings();

        // setRenderPriority is called only below API 18 (JELLY_BEAN_MR2).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
    }

    /**
     * Returns null when there is no result intent, when the Uri has no resolvable path, or when
     * compression throws. Otherwise it returns a file Uri for the compressed copy.
     */
    private Uri afterChosePic(Intent data) {
        if (data == null) {
            return null;
        }

        String path = getRealFilePath(data.getData());
        if (path == null) {
            return null;
        }
        // Takes the text after the last dot as the type. For example, picking .../IMG_1.jpg with
        // compressPath .../QWB/temp/compress.png turns compressPath into
        // .../QWB/temp/compress.jpg.
        String types[] = path.split("\\.");
        String type = null;
        if (types != null) {
            type = types[types.length - 1];
        }

        if (type != null) {
            compressPath = compressPath.split("\\.")[0] + "." + type;
        }

        File file = null;
        try {
            // Any exception from compression becomes a null Uri, which the caller passes on as "no
            // file".
            file = FileUtils.compressFile(path, compressPath);
        } catch (Exception e) {
            file = null;
        }
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * A Uri with no scheme or with the file scheme gives its path directly. A content Uri is
     * looked up in MediaStore's DATA column on the first row. Any other scheme, an empty cursor or
     * a missing column gives null.
     */
    public String getRealFilePath(Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }


    // 打开文件选择器
    private void selectImage(int pCode) {
        Log.e("test", pCode + "");

        compressPath = Environment.getExternalStorageDirectory().getPath() + "/QWB/temp";
        File fileDirectory = new File(compressPath);
        if (!fileDirectory.exists()) {
            fileDirectory.mkdirs();
        }
        // Turns compressPath from a directory into the full file path that afterChosePic relies
        // on.
        compressPath = compressPath + File.separator + "compress.png";
        File file = new File(compressPath);
        if (file.exists()) {
            file.delete();
        }

        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(i, "File Chooser"), pCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With no callback waiting, the result is ignored.
        if (mUploadMessage == null && mUploadCallbackAboveL == null) {
            return;
        }

        switch (requestCode) {
            case RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP:
                // A null uri is passed on as is, which tells the WebView that no file was chosen.
                Uri uri = afterChosePic(data);
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(uri);
                    mUploadMessage = null;
                }
                break;
            case RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP:
                //Android L -5.0 +
                try {
                    Uri uri1 = afterChosePic(data);
                    if (uri1 == null) {
                        // On cancel or failure the Lollipop callback gets an empty array rather
                        // than null.
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                        mUploadCallbackAboveL = null;
                        return;
                    } else {
                        if (mUploadCallbackAboveL != null && uri1 != null) {
                            mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri1});
                            mUploadCallbackAboveL = null;
                        }
                    }
                } catch (Exception e) {
                    // Even after an exception the pending request still gets an answer, an empty
                    // array, before the callback is dropped.
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    }
                    mUploadCallbackAboveL = null;
                    e.printStackTrace();
                }
                break;
        }
    }


    public void finish() {
        if (mWebview != null) {
            // Loads a blank page so the current page is replaced before the activity closes.
            mWebview.loadUrl("about:blank");
        }
        super.finish();
    }

    class MyWebChromeClient extends WebChromeClient {

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

            // A second request is ignored while one is still pending.
            if (mUploadMessage != null) return;
            mUploadMessage = uploadMsg;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.e("test", "调用了onShowFileChooser");
            mUploadCallbackAboveL = filePathCallback;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP);
            // Returning true tells the WebView that this client will answer later through
            // filePathCallback, from onActivityResult.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

}
