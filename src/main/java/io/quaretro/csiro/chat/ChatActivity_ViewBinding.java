package io.quaretro.csiro.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vanniktech.emoji.EmojiEditText;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

/**
 * The view binding ButterKnife.bind(ChatActivity) looks up, in the form its annotation processor
 * generates (no processor runs in this build): one field per @BindView of ChatActivity.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.menuIcon = Utils.findRequiredViewAsType(source, R.id.menu_icon, "field 'menuIcon'", ImageView.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTextView'", MontserratTextView.class);
    target.ivDoc1 = Utils.findRequiredViewAsType(source, R.id.iv_doc1, "field 'ivDoc1'", ImageView.class);
    target.block_rela = Utils.findRequiredViewAsType(source, R.id.block_rela, "field 'block_rela'", RelativeLayout.class);
    target.block = Utils.findRequiredViewAsType(source, R.id.block, "field 'block'", ImageView.class);
    target.unblock_btn = Utils.findRequiredViewAsType(source, R.id.unblock_btn, "field 'unblock_btn'", TextView.class);
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EmojiEditText.class);
    target.chatSendRow = Utils.findRequiredViewAsType(source, R.id.chat_send_row, "field 'chatSendRow'", RelativeLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
    target.tv_jump_to_latest = Utils.findRequiredViewAsType(source, R.id.tv_jump_to_latest, "field 'tv_jump_to_latest'", MontserratTextView.class);
    target.toolbar_lay = Utils.findRequiredViewAsType(source, R.id.toolbar_lay, "field 'toolbar_lay'", RelativeLayout.class);
    target.chat_icon_schedule = Utils.findRequiredViewAsType(source, R.id.chat_icon_schedule, "field 'chat_icon_schedule'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSend = null;
    target.recyclerView = null;
    target.menuIcon = null;
    target.headerTextView = null;
    target.ivDoc1 = null;
    target.block_rela = null;
    target.block = null;
    target.unblock_btn = null;
    target.etMsg = null;
    target.chatSendRow = null;
    target.ivImage = null;
    target.nestedScrollView = null;
    target.tv_jump_to_latest = null;
    target.toolbar_lay = null;
    target.chat_icon_schedule = null;
  }
}
