/*
 * Binds a group row: a title, a total size and up to two thumbnails taken from the first two
 * entries of the group's item list. The first entry is drawn twice, plainly in icon1View and
 * darkened by a colour filter in imageView. The second entry, if present, goes to icon2View. Both
 * parts are hidden at the start of each bind and reopened only when the list is long enough, so a
 * recycled row never keeps thumbnails from an earlier group.
 */
package clean;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baselib.utils.SizeFormatter;
import com.clean.files.ui.listitem.RubbishListItem;
import com.cleanerapp.filesgo.R;

import java.util.List;

public class GroupCardViewHolder extends BaseViewHolder {

    private ImageView icon1View;
    private ImageView icon2View;
    private ImageView imageView;
    private ImageView imageTwoView;
    private TextView nameView;
    private TextView sizeView;
    private FileGroupItem item;
    private Context context;
    private View part1Layout;
    private View part2Layout;

    public GroupCardViewHolder(Context context, View rootView) {
        super(rootView);
        this.context = context;
        icon1View = (ImageView) rootView.findViewById(R.id.icon_1);
        icon2View = (ImageView) rootView.findViewById(R.id.icon_2);
        imageView = (ImageView) rootView.findViewById(com.tuia.ad.R.id.image);
        imageTwoView = (ImageView) rootView.findViewById(R.id.imagetwo);
        nameView = (TextView) rootView.findViewById(R.id.name);
        sizeView = (TextView) rootView.findViewById(R.id.size);
        part1Layout = rootView.findViewById(R.id.part1);
        part2Layout = rootView.findViewById(R.id.part2);
    }

    @Override
    public void bindData(ListItem data) {
        super.bindData(data);
        if (data == null || !(data instanceof FileGroupItem)) {
            return;
        }
        part1Layout.setVisibility(View.GONE);
        part2Layout.setVisibility(View.GONE);
        item = (FileGroupItem) data;
        List<RubbishListItem> imageList = item.items;
        int size = 0;
        // icon2View is visible only with two or more entries; an empty or one-entry list hides it.
        if (imageList.size() < 2) {
            size = View.GONE;
        } else {
            size = View.VISIBLE;
        }
        icon2View.setVisibility(size);
        if (imageList.size() > 0) {
            part1Layout.setVisibility(View.VISIBLE);
            ThumbnailLoader.load(context, icon1View, imageList.get(0).path, null);
            icon1View.setBackground(context.getResources().getDrawable(com.cleanapp.av.R.drawable.shape_bg_f8f8f9_corner_4));



            ThumbnailLoader.load(context, imageView, imageList.get(0).path, null);
            imageView.setBackground(context.getResources().getDrawable(com.cleanapp.av.R.drawable.shape_bg_f8f8f9_corner_4));


            // darkens the preview image by shifting each colour channel down by 80
            ColorMatrix cm = new ColorMatrix();
            // The rows are red, green, blue and alpha, and the fifth column adds an offset. A red
            // value of 200 becomes 120, while 50 would reach -30, which the filter clamps to 0.
            // Alpha passes through unchanged.
            float array[] = {
                    1, 0, 0, 0, -80,
                    0, 1, 0, 0, -80,
                    0, 0, 1, 0, -80,
                    0, 0, 0, 1, 0
            };
            cm.set(array);
            ColorMatrixColorFilter p = new android.graphics.ColorMatrixColorFilter(cm);
            imageView.setColorFilter(p);
        }
        // A second entry opens part2; with exactly one entry, part2 stays hidden from the reset
        // above.
        if (imageList.size() > 1 ) {
            part2Layout.setVisibility(View.VISIBLE);
            ThumbnailLoader.load(context, icon2View, imageList.get(1).path, null);
            icon2View.setBackground(context.getResources().getDrawable(com.cleanapp.av.R.drawable.shape_bg_f8f8f9_corner_4));
        }
        nameView.setText(item.title);
        sizeView.setText(SizeFormatter.format(item.totalSize));
    }
}
