/* Stand-in for the chat UI library (com.rance.chatui): the chat's function panel, built in code with
   one 图片 button. It lets the user pick an image (ACTION_GET_CONTENT, image/*), copies the picked
   file into the cache dir and posts it as an image MessageInfo through EventBus. */
package com.rance.chatui.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rance.chatui.R;
import com.rance.chatui.enity.MessageInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ChatFunctionFragment extends Fragment {
    private static final String TAG = "ChatFunctionFragment";
    private static final int REQUEST_IMAGE = 0x11;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setGravity(Gravity.CENTER_VERTICAL);
        Button photo = new Button(getContext());
        photo.setId(R.id.chat_function_photo);
        photo.setText("图片");
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        panel.addView(photo, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return panel;
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_IMAGE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "没有可以选择图片的应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        File file = copyToCache(data.getData());
        if (file == null) {
            Toast.makeText(getContext(), "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        MessageInfo message = new MessageInfo();
        message.setFileType("image");
        message.setFilepath(file.getAbsolutePath());
        EventBus.getDefault().post(message);
    }

    /** Copies a file: or content: Uri into the cache dir; null when it cannot be read. */
    private File copyToCache(Uri uri) {
        String name = uri.getLastPathSegment();
        String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        File out = new File(requireContext().getCacheDir(), "chat_image_" + System.currentTimeMillis() + ext);
        boolean isFile = uri.getScheme() == null || "file".equals(uri.getScheme());
        try (InputStream in = isFile ? new FileInputStream(uri.getPath())
                : requireContext().getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot read " + uri, e);
            out.delete();
            return null;
        }
        return out;
    }
}
