package com.belnolio.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.belnolio.common.util.IoUtils;
import com.belnolio.update.RsaCipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 加密持久化存储数据
 */
public class EncryptedPreferences {
    private static EncryptedPreferences instance;

    private Context context;
    private SharedPreferences preferences;

    public EncryptedPreferences(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static EncryptedPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new EncryptedPreferences(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 字符串数据
     */
    public String getString(String key) {
        try {
            String value = preferences.getString(key, "");
            if (CommonUtils.statusCodeKey.equals(key) || CommonUtils.tokenKey.equals(key)
                    || CommonUtils.userNameKey.equals(key) || CommonUtils.phoneNumberKey.equals(key)
                    || CommonUtils.contractorIdKey.equals(key) || CommonUtils.personIdKey.equals(key)) {
                value = RsaCipher.decryptWithPublicKey(value, new Key().getPublicKeyStr());
            }
            return value;
        } catch (Exception e) {
            return "";
        }
    }

    public void putString(String key, String value) {
        try {
            if (CommonUtils.statusCodeKey.equals(key) || CommonUtils.tokenKey.equals(key)
                    || CommonUtils.userNameKey.equals(key) || CommonUtils.phoneNumberKey.equals(key)
                    || CommonUtils.contractorIdKey.equals(key) || CommonUtils.personIdKey.equals(key)) {
                value = RsaCipher.encryptWithPrivateKey(value, new Key().getPrivateKeyStr());
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
            //ignore
        }
    }

    public void putInt(String key, int value) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, value);
            editor.commit();
        } catch (Exception e) {
            //ignore
        }
    }

    public void putObject(String key, Object data) {
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            // 创建对象输出流，并封装字节流
            oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(data);
            // 将字节流编码成base64的字符窜
            String base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            putString(key, base64);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 关闭对象输出流
            IoUtils.closeQuietly(oos);
        }
    }

    /**
     * 获取保存的Object对象
     */
    public Object getObject(String key) {
        String base64 = getString(key);
        Object obj = null;
        if (!TextUtils.isEmpty(base64) && !"0".equals(base64)) {
            // 将base64格式字符串还原成byte数组
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(
                    bytes);
            ObjectInputStream ois = null;
            try {
                // 将byte数组写入缓存流
                ois = new ObjectInputStream(bais);
                obj = ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                // 关闭对象输入流
                IoUtils.closeQuietly(ois);
            }

        }
        return obj;
    }
}
