/*
 * Binds one file row with its name, formatted size, a thumbnail loaded from the item's path and
 * thumbnailKey, and an optional count badge.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baselib.utils.PathUtils;
import com.baselib.utils.SizeFormatter;
import com.clean.files.ui.listitem.RubbishListItem;
import com.cleanerapp.filesgo.R;

public class MoreItemViewHolder extends BaseViewHolder {

    private Context context;
    private RubbishListItem cleanItem;
    private ImageView iconView;

    private TextView nameView;
    private TextView sizeView;
    private TextView moreView;

    public MoreItemViewHolder(Context context, View rootView) {
        super(rootView);
        this.context = context;
        nameView = (TextView) rootView.findViewById(R.id.name);
        iconView = (ImageView) rootView.findViewById(com.nox.R.id.icon);
        sizeView = (TextView) rootView.findViewById(R.id.size);
        moreView = (TextView) rootView.findViewById(R.id.more);
    }

    @Override
    public void bindData(ListItem data) {
        super.bindData(data);
        // Null or non-RubbishListItem data leaves every view untouched.
        if (data == null || !(data instanceof RubbishListItem)) {
            return;
        }
        cleanItem = (RubbishListItem) data;
        // The badge appears only for a positive moreCount, so 5 shows "+5". Zero or less hides it,
        // so a recycled row loses an old count.
        if(cleanItem.moreCount > 0){
            moreView.setVisibility(View.VISIBLE);
            moreView.setText("+" + cleanItem.moreCount);
        } else {
            moreView.setVisibility(View.GONE);
        }
        nameView.setText(cleanItem.name);
        sizeView.setText(SizeFormatter.format(cleanItem.size));
        MimeTypeUtils.getMimeType(PathUtils.getExtension(cleanItem.path));
        ThumbnailLoader.load(context, iconView, cleanItem.path,cleanItem.thumbnailKey, null);
    }
}
