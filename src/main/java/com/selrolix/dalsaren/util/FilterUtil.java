/*
 * Describes colour filters that can be passed between components as Parcelables, and applies one
 * as a GPUImage lookup filter. A Filter holds two names, the name of a raw lookup-table image, a
 * checked flag and an optional bitmap. applyLookupFilter resolves such a raw resource name through
 * the LCApp application context and returns a GPUImage set up with the given bitmap and that
 * lookup filter.
 */
package com.selrolix.dalsaren.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.selrolix.dalsaren.config.LCApp;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

import java.io.IOException;
import java.io.InputStream;

public class FilterUtil {
    public static class Filter implements Parcelable {
        /**
         * ORIGIN has an empty resource name and starts unchecked.
         */
        public final static Filter ORIGIN = new Filter("origin", "原图", "", false);

        private String originName;
        private String name;
        private String resName;
        /**
         * fitBitMap is not written to the parcel, so a Filter rebuilt from a Parcel has it null.
         */
        private Bitmap fitBitMap;

        public Bitmap getFitBitMap() {
            return fitBitMap;
        }

        public void setFitBitMap(Bitmap fitBitMap) {
            this.fitBitMap = fitBitMap;
        }

        public String getOriginName() {
            return originName;
        }

        public void setOriginName(String originName) {
            this.originName = originName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Filter(String originName, String name, String resName) {
            this.originName = originName;
            this.name = name;
            this.resName = resName;
        }

        public Filter(String originName, String name, String resName, boolean checked) {
            this.originName = originName;
            this.name = name;
            this.resName = resName;
            this.checked = checked;
        }

        /**
         * Reads the fields in the exact order writeToParcel writes them, so a change to one must
         * be mirrored in the other. Any nonzero byte becomes true.
         */
        public Filter(Parcel parcel) {
            originName = parcel.readString();
            name = parcel.readString();
            resName = parcel.readString();
            checked = (byte) (parcel.readByte() == 0 ? 0 : 1) != 0;
        }

        public String getResName() {
            return resName;
        }

        public void setResName(String resName) {
            this.resName = resName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Declared after the constructors, but its false initializer runs before any constructor
         * body, so the four-argument constructor's value takes effect.
         */
        private boolean checked = false;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(originName);
            dest.writeString(name);
            dest.writeString(resName);
            dest.writeByte((byte) (checked ? 1 : 0));
        }

        public static final Creator<Filter> CREATOR = new Creator<Filter>() {
            @Override
            public Filter createFromParcel(Parcel parcel) {
                return new Filter(parcel);
            }

            @Override
            public Filter[] newArray(int i) {
                return new Filter[i];
            }
        };

    }

    public static GPUImage applyLookupFilter(Bitmap originBitmap, String resName) {
        Context context = LCApp.getApp();
        GPUImageLookupFilter imageLookupFilter = new GPUImageLookupFilter();
        //获取指定的滤镜图

        int resID = context.getResources().getIdentifier(resName, "raw", context.getPackageName());
        BitmapFactory.Options options = new BitmapFactory.Options();
        try (InputStream in = context.getResources().openRawResource(resID)) {
            imageLookupFilter.setBitmap(BitmapFactory.decodeStream(in, null, options));
        } catch (IOException ignored) {
            // Only closing the stream can throw here; the bitmap has already been decoded.
        }

        // The returned GPUImage is only configured. No filtered bitmap is rendered here.
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(originBitmap);
        gpuImage.setFilter(imageLookupFilter);
        return gpuImage;
    }
}
