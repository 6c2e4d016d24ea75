/*
 * Binds a simple cleanup row: an icon loaded from the item's icon path, plus a title and formatted
 * size shown only when ItemDisplayUtils.shouldShowDetails returns true for the context.
 */
package clean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baselib.utils.SizeFormatter;
import com.cleanerapp.filesgo.R;

public class SimpleCleanViewHolder extends BaseViewHolder {

    private Context context;
    private SimpleCleanItem cleanItem;
    private ImageView iconView;

    private TextView nameView;
    private TextView sizeView;

    public SimpleCleanViewHolder(Context context, View rootView) {
        super(rootView);
        this.context = context;
        nameView = (TextView) rootView.findViewById(R.id.name);
        sizeView = (TextView) rootView.findViewById(R.id.size);
        iconView = (ImageView) rootView.findViewById(com.nox.R.id.icon);
    }

    @Override
    public void bindData(ListItem data) {
        super.bindData(data);
        // Null or other ListItem types keep the row's previous contents.
        if (data == null || !(data instanceof SimpleCleanItem)) {
            return;
        }
        cleanItem = (SimpleCleanItem) data;
        // An empty icon path skips loading and clears the icon, so a recycled view drops the
        // previous item's icon.
        if(!TextUtils.isEmpty(cleanItem.iconPath)) {
            ThumbnailLoader.load(context, iconView, cleanItem.iconPath);
        } else {
            iconView.setImageDrawable(null);
        }
        // Visibility is set in both branches, so a recycled row always matches the current
        // setting. When details are hidden, the title and size text are not updated.
        if(com.baselib.utils.ItemDisplayUtils.shouldShowDetails(context)){
            nameView.setVisibility(View.VISIBLE);
            sizeView.setVisibility(View.VISIBLE);
            nameView.setText(cleanItem.title);
            sizeView.setText(SizeFormatter.format(cleanItem.size));
        }else{
            nameView.setVisibility(View.GONE);
            sizeView.setVisibility(View.GONE);
        }
    }
}
