/*
 * Reaches a notification API whose implementation ships as a jar in the app's assets and is called
 * only by reflection. The constructor copies and loads that jar and keeps the object its static
 * createNotification returns, and each instance method forwards to that object by method name. If
 * loading fails, mNotification stays null, so the start methods return false and the others do
 * nothing.
 */
package com.fendelin.autoid.sdk.notification;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import com.fendelin.autoid.sdk.ReflectionUtil;

import dalvik.system.DexClassLoader;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class Notification {
    /**
     * This name is resolved inside the loaded jar, not against this wrapper, although the two
     * names are the same; the class loader built in the constructor decides which class it
     * reaches.
     */
    public  static  final String    CLASS_NOTIFICATION      = "com.fendelin.autoid.sdk.notification.Notification";
    public  static  final String    CLASS_NOTIFICATION_LED  = CLASS_NOTIFICATION + ".Led";

    /**
     * Null before creation, after a load failure and after release; each public method checks it
     * first, which also keeps mRefUtil from being used before it is set.
     */
    protected   Object          mNotification  = null;
    protected   ReflectionUtil  mRefUtil;

    /**
     * @brief 【enum】パターン点灯に使うLEDを指定します。
     * @note マニュアルを参照してください。
     */
    public enum Led { BLUE, CYAN, DISABLE, GREEN, MAGENTA, RED, WHITE, YELLOW, ORANGE }

    public Notification(Context context, String path) {
        AssetManager assetManager = context.getResources().getAssets();
        InputStream is = null;
        FileOutputStream fos = null;
        byte[] buf = new byte[1024];
        int size = 0;
        try {
            /* obj -> jar */
            is = assetManager.open(path + ".obj");

            // MODE_PRIVATE replaces any earlier copy, so the jar is rewritten from the asset on
            // every construction.
            fos = context.openFileOutput(path + ".jar", Context.MODE_PRIVATE);
            // read returns -1 at end of stream, and only the bytes actually read are written, so a
            // final chunk of 300 bytes writes 300, not 1024.
            while ((size = is.read(buf)) != -1) {
                fos.write(buf, 0, size);
            }

            // The jar must be complete and closed before the loader below opens it.
            if (fos != null)
                fos.close();
            if (is != null)
                is.close();

            /* jar load */
            String dexpath          = context.getFilesDir().getAbsolutePath()+"/"+path+".jar";
            String optimizedir      = context.getFilesDir().getAbsolutePath();
            // A null parent leaves only the boot class path for delegation, so CLASS_NOTIFICATION
            // resolves to the jar's class rather than the app's own.
            DexClassLoader  loader  = new DexClassLoader(
                    dexpath,    /* The path of the JAR file */
                    optimizedir,/* The path of an optimized byte-code cache */
                    null,       /* No native library */
                    null        /* The parent ClassLoader */
            );

            /* create notification api object */
            mRefUtil        = new ReflectionUtil(loader);
            mNotification   = mRefUtil.invokeMethod(
                    null, "createNotification", CLASS_NOTIFICATION, new Class[]{Context.class}, new Object[]{context});

        } catch (IOException exception) {
            // Failures are only logged and the constructor still returns, leaving mNotification
            // null.
            exception.printStackTrace();
        }
    }

    /**
     * @brief Notification APIのインスタンスを作成します。
     * @param context 呼び出し元コンテキスト
     * @return Notification APIのインスタンス
     */
    public static Notification createNotification(Context context) {
        // The substring tests run in order, so a model containing BTA5 is matched before BTA7 is
        // checked, and any model matching none of them gets the DX-A4/DX-A6 implementation.
        String model = Build.MODEL;
        if(context == null) { return null; }
        if(model.indexOf("BTA5") >= 0) {
            return new NotificationBTA500Impl(context);

        }else if(model.indexOf("BTA7") >= 0) {
            return new NotificationBTA700Impl(context);

        }else
        if (model.indexOf("DX-A6") >= 0 ||
                model.indexOf("DX-A4") >= 0) {
            return new NotificationDXA400_600Impl(context);

        }else{
            return new NotificationDXA400_600Impl(context);
        }
    }

    /**
     * @brief Notification APIのインスタンスを開放します。
     */
    public void releaseNotification() {
        if (mNotification == null) {
            return;
        }
        mRefUtil.invokeMethod(mNotification, "releaseNotification", CLASS_NOTIFICATION, null, null);
        // Cleared so that a second release and any later calls do nothing instead of reaching the
        // released object.
        mNotification = null;
    }

    /**
     * @brief ブザーを鳴らします。
     * @details 鳴らすスタイルを指定できます。
     * @see Notification.stopBuzzer
     * @param loop  繰り返し回数
     * @param short_on_time    ON時間(ミリ秒)
     * @param short_off_time    OFF時間(ミリ秒)
     * @param volume   音量
     * @return 成功:true 失敗:false
     */
    public boolean startBuzzer(
            int loop, int short_on_time, int short_off_time, int volume
    ) {
        if (mNotification == null) {
            return false;
        }
        // The arguments are boxed into the Object array and matched against four int parameters,
        // and the cast unboxes the returned Boolean.
        return (boolean) mRefUtil.invokeMethod(
                mNotification, "startBuzzer", CLASS_NOTIFICATION,
                new Class[]{int.class,int.class,int.class,int.class},
                new Object[]{loop, short_on_time, short_off_time, volume});
    }

    /**
    * @brief 通知LEDを点灯します。
    * @details 点灯色を設定します。
    * @see Notification.stopLed
    * @param color 点灯色 Led.*
    * @param loop  繰り返し回数
    * @param short_on_time    ON時間(ミリ秒)
    * @param short_off_time    OFF時間(ミリ秒)
    *                  @retval true  成功
    *                  @retval false 失敗
    */
    public boolean startLed(
            Led color, int loop, int short_on_time, int short_off_time
    ) {
        if (mNotification == null) {
            return false;
        }
        // The jar's Led is a different type from this Led, so the value is mapped by name: RED
        // becomes the jar's Led.RED. enumClass is used as the parameter type so that startLed's
        // signature matches.
        Class NotificationClass = mRefUtil.getClassObject(CLASS_NOTIFICATION);
        Class enumClass 		= mRefUtil.getEnumClass(NotificationClass, "Led");
        /* get enum object */
        Object color_enum = mRefUtil.getEnumObj(enumClass, color.toString());

        return (boolean) mRefUtil.invokeMethod(
                mNotification, "startLed", CLASS_NOTIFICATION,
                new Class[]{enumClass,int.class,int.class,int.class},
                new Object[]{color_enum, loop, short_on_time, short_off_time});
    }

    /**
     * @brief ブザーの設定をキャンセルします。
     * @details startBuzzer()での設定をキャンセルします。
     * @see Notification.startBuzzer
     */
    public void stopBuzzer() {
        if (mNotification == null) {
            return;
        }
        mRefUtil.invokeMethod(mNotification, "stopBuzzer", CLASS_NOTIFICATION, null, null);
    }

    /**
     * @brief 通知LEDの点灯を停止します。
     * @details startLed()での設定をキャンセルします。
     * @see Notification.startLed
     */
    public void stopLed() {
        if (mNotification == null) {
            return;
        }
        mRefUtil.invokeMethod(mNotification, "stopLed", CLASS_NOTIFICATION, null, null);
    }
}
