/*
 * Computes notice dialog sizes from the screen size and holds shared notice state: the page URL
 * and the showing NoticeDialogFragment. x and y serve as width and height in the small PageTools
 * objects that the sizing methods return. Those objects are always new instances, not the shared
 * singleton. setDevSize builds on getSize, which builds on getPhoneSize.
 */
package com.data.api;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

public class PageTools {
    private int x;
    private int y;
    private int z;
    private static PageTools instance;
    private String httpUrlString;
    private  NoticeDialogFragment noticeDialogFragment;

    public static PageTools getInstance(){
        if (instance == null){
            instance = new PageTools();
        }
        return instance;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    //获取手机尺寸
    public PageTools getPhoneSize(Activity context){

        // Uses the display's full width and height, in pixels, for the current orientation.
        int x = context.getWindowManager().getDefaultDisplay().getWidth();
        int y = context.getWindowManager().getDefaultDisplay().getHeight();

        PageTools size = new PageTools();
        size.setX(x);
        size.setY(y);
        return  size;

    }

    //获得需求尺寸
    public PageTools getSize(Activity context){

        // Landscape uses half the width and 11/15 of the height, portrait 90% of the width and 2/5
        // of the height. For example, 1920x1080 gives 960x792 and 1080x1920 gives 972x768.
        // Multiplication comes before division, so results are truncated only once.
        int x = getPhoneSize(context).getX();
        int y = getPhoneSize(context).getY();
        PageTools size = new PageTools();
        if (y < x){
            size.setX(x * 1/2);
            size.setY(y * 11/15);
        }else {
            size.setX(x * 18/20);
            size.setY(y * 2/5);
        }
        return  size;
    }

    //设置关闭尺寸
    public PageTools setDevSize(Activity context){

        PageTools size = new PageTools();
        // One fifth of each dialog dimension; 960x792 gives 192x158.
        size.setX(getSize(context).getX()*1/5);
        size.setY(getSize(context).getY()*1/5);

        return  size;
    }


    //获取assets文件内容
    public BitmapDrawable getBitmapAssets(Activity context, String fileName){
        BitmapDrawable bitmapDrawable = null;
        AssetManager am = context.getAssets();

        // try-with-resources closes the asset stream; a missing file or undecodable image leaves
        // the result null.
        try (InputStream is = am.open(fileName)) {
            Bitmap  bitmap  = BitmapFactory.decodeStream(is);
            if (bitmap !=null){
                bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmapDrawable;
    }

    public String getHttpUrlString() {
        return httpUrlString;
    }

    public void setHttpUrlString(String httpUrlString) {
        this.httpUrlString = httpUrlString;
    }

    public NoticeDialogFragment getNoticeDialogFragment() {
        return noticeDialogFragment;
    }

    public void setNoticeDialogFragment(NoticeDialogFragment noticeDialogFragment) {
        this.noticeDialogFragment = noticeDialogFragment;
    }
}
