/*
 * Converts a DraroDor into the ShareNoteInfo used for sharing: cover, image aspect ratio, author
 * avatar and name, recipe name, text and URL.
 */
package app.drarodor.share;

import com.selrolix.dalsaren.model.RemotePic;
import com.selrolix.dalsaren.model.recipe.DraroDor;
import com.selrolix.dalsaren.model.user.BaseUser;
import com.selrolix.dalsaren.ui.base.ShareNoteInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a DraroDor to ShareNoteInfo, turning missing images, user fields, recipe name and text
 * into empty strings.
 */
public final class ShareNoteInfoMapper extends Lambda<ShareNoteInfo> implements Function1<DraroDor, ShareNoteInfo> {
    public static final ShareNoteInfoMapper INSTANCE = new ShareNoteInfoMapper();

    @Override
    public final ShareNoteInfo invoke(DraroDor item) {
        RemotePic image = item.getImage();
        String originCover;
        if (image == null || (originCover = image.getSquareMicroRes()) == null) {
            originCover = "";
        }
        RemotePic image2 = item.getImage();
        // Without an image, both width and height default to 1, so the ratio is 1.0; multiplying
        // by 1.0F forces float division, so 800 by 600 gives about 1.33 rather than 1.
        float width = (image2 != null ? image2.getPicOriginalWidth() : 1) * 1.0F;
        RemotePic image3 = item.getImage();
        // If an image is present but its original height is zero, the float division gives
        // infinity or NaN rather than throwing.
        float ratio = width / (image3 != null ? image3.getPicOriginalHeight() : 1);
        BaseUser user = item.getUser();
        RemotePic userPic;
        String userImage;
        if (user == null || (userPic = user.getImage()) == null || (userImage = userPic.getSquareMicroRes()) == null) {
            userImage = "";
        }
        BaseUser user2 = item.getUser();
        String name;
        if (user2 == null || (name = user2.getName()) == null) {
            name = "";
        }
        String recipeName = item.getRecipeName();
        if (recipeName == null) {
            recipeName = "";
        }
        String text = item.getText();
        if (text == null) {
            text = "";
        }
        // The URL is passed through as returned, with no empty-string fallback.
        String url = item.getUrl();
        return new ShareNoteInfo(originCover, ratio, userImage, name, recipeName, text, url);
    }

    public ShareNoteInfoMapper() {
        super(1);
    }
}
