/*
 * Defines a fixed list of lookup-table filter presets, each pairing a code and a display name with
 * the name of a raw resource, plus an ORIGIN entry that applies no filter. createFilter finds such
 * a resource by name and decodes it into the bitmap of a LutFilter. It then wraps that filter,
 * together with a source bitmap, in a GpuFilter.
 */
package app.analytics.event;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selrolix.dalsaren.LCApp;

import lib.image.gpu.render.filter.GpuFilter;
import lib.image.gpu.render.filter.LutFilter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LutFilterPresets {
	public static class Preset {

		public String preSetName;
		public String name;
		public String resName;
		/**
		 * Selection state is mutable and shared, since PRESETS and ORIGIN hold single static
		 * instances.
		 */
		public boolean checked = false;

		public Preset(String preSetName, String name, String res) {
			this.preSetName = preSetName;
			this.name = name;
			this.resName = res;
		}

		public Preset(String preSetName, String name, String res, boolean checked) {
			this.preSetName = preSetName;
			this.name = name;
			this.resName = res;
			this.checked = checked;
		}

		public String getName() {
			return this.name;
		}

		public String getPreSetName() {
			return preSetName;
		}

		public String getResName() {
			return resName;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}

		/**
		 * 原图不进行滤镜处理
		 */
		public static final Preset ORIGIN = new Preset("origin", "原图", "", false);
	}

	/**
	 * The capacity of 16 is only an initial size; the static block adds eight entries in display
	 * order, and ORIGIN is not among them.
	 */
	public static final List<Preset> PRESETS = new ArrayList<>(16);

	static {
		PRESETS.add(new Preset("YU1", "早餐时光", "color_lookup_table1"));
		PRESETS.add(new Preset("YU3", "和风美食", "color_lookup_table3"));
		PRESETS.add(new Preset("YU5", "原汁原味", "color_lookup_table5"));
		PRESETS.add(new Preset("PL2", "暖心午后", "color_lookup_table41"));
		PRESETS.add(new Preset("PO3", "椰林飘香", "color_lookup_table8"));
		PRESETS.add(new Preset("FR3", "鲜果滋味", "color_lookup_table24"));
		PRESETS.add(new Preset("CH1", "食欲之巅", "color_lookup_table26"));
		PRESETS.add(new Preset("BQ2", "肉感十足", "color_lookup_table31"));
	}

	public static GpuFilter createFilter(Bitmap bitmapSource,String resName) {
		ContextWrapper context = LCApp.getAppContext();
		LutFilter lutFilter = new LutFilter();
		// resName must name an existing raw resource: getIdentifier returns 0 for an unknown or
		// empty name, and openRawResource then throws Resources.NotFoundException, which is not
		// caught here.
		int res = context.getResources().getIdentifier(resName, "raw", context.getPackageName());
		BitmapFactory.Options options = new BitmapFactory.Options();
		try (InputStream in = context.getResources().openRawResource(res)) {
			// decodeStream returns null when the data cannot be decoded as an image, and that null
			// goes to setBitmap unchanged.
			lutFilter.setBitmap(BitmapFactory.decodeStream(in, null, options));
		} catch (IOException ignored) {
			// Only closing the stream can throw here; the bitmap has already been decoded.
		}
		GpuFilter gpuFilter = new GpuFilter(context);
		gpuFilter.setSourceBitmap(bitmapSource);
		gpuFilter.setFilter(lutFilter);
		return gpuFilter;
	}
}
