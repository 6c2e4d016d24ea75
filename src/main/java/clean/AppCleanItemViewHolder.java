/*
 * Binds one cleanup row in a list: a title chosen from the item's numeric type, a formatted size,
 * and an icon area made of two parts. bindData first hides both parts, so a recycled row drops
 * what the last item showed. Types 1, 136, 2 and 137 then get a fixed drawable. Every other type
 * gets a thumbnail of its first child path, with a play overlay when that path's MIME type is a
 * video. getTitleRes supplies the title and isVideoPath decides the overlay.
 */
package clean;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baselib.utils.PathUtils;
import com.baselib.utils.SizeFormatter;
import com.clean.files.ui.listitem.RubbishListItem;
import com.cleanerapp.filesgo.R;

import java.util.List;

public class AppCleanItemViewHolder extends BaseViewHolder {
    /**
     * Log calls in bindData run only when this is true, and nothing in the class changes it.
     */
    private boolean debugEnabled = false;

    private Context context;
    private ImageView iconView1;
    private ImageView iconView2;
    private ImageView playView1;
    private ImageView playView2;
    private TextView nameView;
    private TextView sizeView;
    private RubbishListItem cleanItem;
    private View part1;
    private View part2;

    public AppCleanItemViewHolder(Context context, View rootView) {
        super(rootView);
        this.context = context;
        iconView1 = (ImageView) rootView.findViewById(R.id.icon_1);
        iconView2 = (ImageView) rootView.findViewById(R.id.icon_2);
        playView1 = (ImageView) rootView.findViewById(R.id.play_1);
        playView2 = (ImageView) rootView.findViewById(R.id.play_2);
        part1 = rootView.findViewById(R.id.part1);
        part2 = rootView.findViewById(R.id.part2);
        nameView = (TextView) rootView.findViewById(R.id.name);
        sizeView = (TextView) rootView.findViewById(R.id.size);
    }

    @Override
    public void bindData(ListItem data) {
        super.bindData(data);
        // Anything that is not a RubbishListItem, null included, leaves the views as they were,
        // after the superclass has already seen the data.
        if (data == null || !(data instanceof RubbishListItem)) {
            return;
        }
        // Both parts start hidden on every bind, and every branch below turns part1 back on. part2
        // stays hidden for every type.
        part1.setVisibility(View.GONE);
        part2.setVisibility(View.GONE);
        cleanItem = (RubbishListItem) data;
        nameView.setText(getTitleRes(cleanItem.type));
        sizeView.setText(SizeFormatter.format(cleanItem.size));
        // Types 1, 136, 2 and 137 each show a fixed drawable instead of a thumbnail. The
        // background is cleared and both play overlays are hidden, so no video marker carries over
        // from a recycled row. Types 2 and 137 share the same drawable.
        if (cleanItem.type == 1) {
            if (debugEnabled) {
                Log.d("MainAppCleanItemViewHolder", ": ");
            }
            playView1.setVisibility(View.GONE);
            part1.setVisibility(View.VISIBLE);
            playView2.setVisibility(View.GONE);
            iconView1.setBackground(null);
            ImageRequests.with(context).load(Integer.valueOf(R.drawable.icon_app_clean_junk_new)).into(iconView1);
        } else if (cleanItem.type == 136) {
            if (debugEnabled) {
                Log.d("MainAppCleanItemViewHolder", ": ");
            }
            playView1.setVisibility(View.GONE);
            part1.setVisibility(View.VISIBLE);
            playView2.setVisibility(View.GONE);
            iconView1.setBackground(null);
            ImageRequests.with(context).load(Integer.valueOf(R.drawable.wx_cache_icon)).into(iconView1);
        } else if (cleanItem.type == 2) {
            if (debugEnabled) {
                Log.d("MainAppCleanItemViewHolder", ": ");
            }
            playView1.setVisibility(View.GONE);
            part1.setVisibility(View.VISIBLE);
            playView2.setVisibility(View.GONE);
            iconView1.setBackground(null);
            ImageRequests.with(context).load(Integer.valueOf(R.drawable.wx_temp_file_icon)).into(iconView1);
        } else if (cleanItem.type == 137) {
            if (debugEnabled) {
                Log.d("MainAppCleanItemViewHolder", ": ");
            }
            playView1.setVisibility(View.GONE);
            part1.setVisibility(View.VISIBLE);
            playView2.setVisibility(View.GONE);
            iconView1.setBackground(null);
            ImageRequests.with(context).load(Integer.valueOf(R.drawable.wx_temp_file_icon)).into(iconView1);
        } else {
            // A null children list returns early, after name and size are set above.
            List<RubbishListItem> imageList = cleanItem.children;
            if (imageList == null) {
                return;
            }

            int playVisibility1 = View.GONE;

            int size = 0;
            // iconView2 is shown only when there are at least two children: one child hides it,
            // three children show it.
            if (imageList.size() < 2) {
                size = View.GONE;
            } else {
                size = View.VISIBLE;
            }
            iconView2.setVisibility(size);
            int index = 0;
            // The loop stops after two children, but only index 0 changes a view. It shows part1,
            // picks the overlay from the path's type and loads that child's thumbnail into
            // iconView1.
            for (RubbishListItem listItemForRubbish : imageList) {
                if (index > 1) {
                    break;
                }
                if (debugEnabled) {
                    Log.d("MainAppCleanItemViewHolder", ":listItemForRubbish " + listItemForRubbish.type);
                }
                if (index == 0) {
                    part1.setVisibility(View.VISIBLE);
                    if (isVideoPath(listItemForRubbish.path)) {
                        playVisibility1 = View.VISIBLE;
                    } else {
                        playVisibility1 = View.GONE;
                    }
                    // The play drawable is loaded only for a video path; for any other path the
                    // overlay is hidden by the visibility set just after.
                    if (playVisibility1 == View.VISIBLE) {
                        ImageRequests.with(context).load(Integer.valueOf(R.drawable.ic_main_video_play)).into(playView1);
                    }
                    playView1.setVisibility(playVisibility1);
                    ThumbnailLoader.load(context, iconView1, listItemForRubbish.path, null);
                }
                index++;
            }
        }
    }

    /**
     * Returns false for a null or empty path without any lookup. Otherwise it maps the path's
     * extension to a MIME type and returns MimeTypeUtils.isVideo for that type.
     */
    public boolean isVideoPath(String file) {
        if (TextUtils.isEmpty(file)) {
            return false;
        }
        String extensionName = MimeTypeUtils.getMimeType(PathUtils.getExtension(file));
        return MimeTypeUtils.isVideo(extensionName);
    }

    /**
     * Maps an item type to the string resource used as the row title, and several codes share one
     * title. For example, 150, 131, 133 and 135 all give the image title, and any code not listed,
     * such as 999, falls back to the same file title as 130.
     */
    private int getTitleRes(int cleanItemType) {
        int nameId;
        switch (cleanItemType) {
            case 1:
                nameId = R.string.item_main_cache_junk;
                break;
            case 2:
                nameId = com.clean.files.R.string.temp_files;
                break;
            case 150:
            case 131:
            case 133:
            case 135:
                nameId = R.string.string_app_clean_title_image;
                break;
            case 128:
            case 134:
                nameId = R.string.string_app_clean_title_audio;
                break;
            case 129:
            case 151:
                nameId = com.clean.files.R.string.string_app_clean_title_video;
                break;
            case 130:
                nameId = R.string.string_app_clean_title_file;
                break;
            case 132:
                nameId = R.string.string_app_clean_title_voice_note;
                break;
            case 136:
                nameId = R.string.wx_xiao_cache;
                break;
            case 137:
                nameId = R.string.string_wx_app_brand_icon;
                break;
            default:
                nameId = R.string.string_app_clean_title_file;
        }
        return nameId;
    }
}
