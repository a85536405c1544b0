package io.quaretro.csiro.chat;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.model.ChatSendModel;
import com.taltetra.quaretro.model.ChatThread;
import com.taltetra.quaretro.model.ChatThreadDataModel;
import com.taltetra.quaretro.model.Message;
import com.taltetra.quaretro.model.ReadModel;
import com.taltetra.quaretro.model.ReceiverDeleteModel;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.RequestObjectModel;
import com.taltetra.quaretro.model.SenderDeleteModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.exoplayer2.Player;
import com.vanniktech.emoji.EmojiEditText;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.Utils;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for a single chat thread. It sends text messages, pushes the read count, deletes messages
 * for one side, and blocks or unblocks the thread. Every server call is asynchronous, and local
 * state changes only inside its callback.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener, ImagePickerListener, Player.EventListener {

    /*****************UI************************/
    @BindView(R.id.et_msg)
    EmojiEditText etMsg;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.iv_doc1)
    ImageView ivDoc1;
    @BindView(R.id.unblock_btn)
    TextView unblock_btn;
    @BindView(R.id.block_rela)
    RelativeLayout block_rela;
    @BindView(R.id.block)
    ImageView block;




    /**************TEXT CHAT*****************/
    ChatMgr chatMgr;
    /**
     * Set true when a send starts. It is cleared on every outcome: a parsed reply, a parse error,
     * a network failure, or no connection.
     */
    boolean sendLock=false;
    ChatThread chatThread;
    AppUser appuser;
    DataBaseHelper databaseHelper;

    ArrayList<Message> messages=new ArrayList<>();
    /**
     * blockStat is set to "yes" or "no" only by blockChat and unblockChat. mBlockStat holds the
     * status read from the server thread row.
     */
    String threadsenderid,threadreceiverid,blockStat,mBlockBy,mBlockStat,updateOn;
    ProgressDialog progressDialog;
    /**
     * Set true after a successful block and a successful unblock respectively.
     */
    boolean unblock_from_home=false,block_done=false;
    String chatthreadid;
    RestApi restApi;

    /**
     * The message must already be in messages with a local id. On success the server chat id
     * replaces the id. Otherwise the id becomes "0", which is the failed marker.
     */
    public void callTextChatApi(final Message message) {
        sendLock=true;
        if (Internet_Conectivity.isConnected()) {

            // A chat type of 0 maps to "text" and 2 maps to "video". Any other value, such as 1,
            // maps to "media".
            String chatType=  message.getChattype()==0?"text":(message.getChattype()==2?"video":"media");
            System.out.println("REQUEST TIME: "+message.getSendon()+" || "+message.getMessage());
            ChatSendModel model=new ChatSendModel(String.valueOf(message.getChatthreadid()), String.valueOf(message.getSenderid()),
                    String.valueOf(message.getReceiverid()),chatType,message.getMessage());

            RequestObjectModel<ChatSendModel>requestModel = new RequestObjectModel<>();
            requestModel.add(model);

            restApi.sendMessage(requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        String str = response.body().string();
                        JSONObject jsonObject=new JSONObject(str);
                        System.out.println("RESPONSE: "+str);

                        // Expects {"resource":[{"chatid":...}]} and reads only the first element.
                        // A missing key or an empty array throws, so the message is marked failed.
                        JSONArray jsonArray=jsonObject.getJSONArray("resource");
                        JSONObject jsonObjectNew=jsonArray.getJSONObject(0);
                        String messageIdFromServer=jsonObjectNew.getString("chatid");

                        // The message is looked up by local id rather than by a stored index, so
                        // the match holds if the list changed while the request was running. If it
                        // is not found, nothing is updated, but the lock is still released.
                        int index=findIndex(message.getMessageLocalId());
                        if(index!=-1){
                            messages.get(index).setMessageId(messageIdFromServer);
                            messages.get(index).setMessage(message.getMessage());
                            // parseInt throws on a non-numeric local id, which sends the message
                            // down the failed path.
                            databaseHelper.updateMessage(messageIdFromServer,Integer.parseInt(message.getMessageLocalId()),message.getMessage());

                            insertChatItemToThread(message);
                            updateView();
                        }
                        sendLock=false;

                    } catch (Exception e) {
                        e.printStackTrace();
                        setMessageAsFailed(message);
                        sendLock=false;
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    setMessageAsFailed(message);
                    sendLock=false;
                }

            });
        } else {
            setMessageAsFailed(message);
            sendLock=false;
        }
    }

    /**
     * Each time the screen leaves the foreground, the timer stops, the read count is pushed to the
     * server and the player is released.
     */
    @Override
    protected void onPause() {

        super.onPause();
        stopTimer();
        updateServerForReadCount();
        releasePlayer();


    }

    /**
     * Marks this thread's messages addressed to the current user as read ("1"). The reply is
     * ignored, and a failure is silent.
     */
    private void updateServerForReadCount(){

        final ReadModel readModel=new ReadModel("1");
        RequestModel<ReadModel> requestModel=new RequestModel<>();
        requestModel.add(readModel);

        // With thread 12 and user 34 this gives "(chatthreadid=12)&&(receiverid=34)".
        String filter="(chatthreadid="+chatthreadid+")&&(receiverid="+QuaretroApplication.getAppUserId()+")";

        restApi.updateChatReadCount(filter,requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String str=response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    /**
     * Sets id "0" in both the database and the list. Any exception is only logged.
     */
    private void setMessageAsFailed(Message message){
        try {
            int index=findIndex(message.getMessageLocalId());
            // The stored record is updated before the list check, so it is marked failed even when
            // the message is no longer in messages.
            databaseHelper.updateMessage("0",Integer.parseInt(message.getMessageLocalId()));
            if(index!=-1){
                messages.get(index).setMessageId("0");
            }
            updateView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive match on the local id. Returns the first match, or -1 if there is none.
     */
    private int findIndex(String messageLocalId){
        for(int i=0;i<messages.size();i++){
            if(messages.get(i).getMessageLocalId().equalsIgnoreCase(messageLocalId))return i;
        }
        return -1;
    }
    /**
     * Same search on the server id. Several failed messages can share "0", and in that case the
     * first one is returned.
     */
    private int findIndex1(String messageId){
        for(int i=0;i<messages.size();i++){
            if(messages.get(i).getMessageId().equalsIgnoreCase(messageId))return i;
        }
        return -1;
    }

    /**
     * The current user's role decides which flag is set. The thread sender sets the sender-deleted
     * flag and anyone else sets the receiver-deleted flag. Nothing changes locally on failure.
     */
    public void deleteMessage(final int position) {

        // Chat id 57 gives "(chatid=57)".
        String filter="(chatid="+messages.get(position).getMessageId()+")";

        if(threadsenderid.equalsIgnoreCase(QuaretroApplication.APP_USER_ID)) {

            RequestModel<SenderDeleteModel> requestModel = new RequestModel<>();
            SenderDeleteModel model = new SenderDeleteModel();
            requestModel.add(model);


            restApi.deleteChatSender(filter,requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Retrofit calls onResponse for any HTTP status, so this runs whenever the
                    // server answers.
                    messages.get(position).setSenderdeleted("1");
                    deleteChatLocalDB(position,"sender");
                    updateView();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        } else {

            RequestModel<ReceiverDeleteModel> requestModel = new RequestModel<>();
            ReceiverDeleteModel model = new ReceiverDeleteModel();
            requestModel.add(model);

            restApi.deleteChatRecevier(filter,requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    messages.get(position).setReceiverdelted("1");
                    deleteChatLocalDB(position,"receiver");
                    updateView();

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }
    }

    /**
     * The key is "sender" or "receiver", matching the side that deleted. Errors are only logged.
     */
    private void deleteChatLocalDB(int position, String key){
        try {
            Message message=messages.get(position);
            databaseHelper.deleteChatByUser(message.getMessageId(),key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the thread and works out the other participant. The non-cancelable dialog blocks input
     * until every path dismisses it.
     */
    private void chatThread(final String chatthreadid) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Event 5 and thread 12 give "((eventid=5)and(chatthreadid=12))".
        String filter = "((eventid=" + PrefUtil.getString(getApplicationContext(), "eventid") + ")and(chatthreadid="+chatthreadid+"))";
        restApi.getChatMessages(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();

                    ObjectMapper mapper = new ObjectMapper();
                    // An empty JSON array where an object is expected becomes null instead of
                    // failing deserialization.
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                    JsonNode rootNode = mapper.readTree(response.body().string());

                    chatThread = mapper.readValue(rootNode.toString(), ChatThread.class);
                    // The first resource row carries the thread-level ids, the block state and the
                    // update time.
                    threadsenderid = String.valueOf(chatThread.getResource().get(0).getSenderid());
                    threadreceiverid = String.valueOf(chatThread.getResource().get(0).getReceiverid());
                    mBlockStat = String.valueOf(chatThread.getResource().get(0).getBlockstatus());
                    mBlockBy = String.valueOf(chatThread.getResource().get(0).getBlockby());
                    updateOn = String.valueOf(chatThread.getResource().get(0).getUpdateon());

                    appuser = new AppUser();
                    Message message = new Message();
                    // The peer is the receiver unless the receiver is the current user, in which
                    // case it is the sender.
                    if (chatThread.getResource().get(0).getAppuserByReceiverid().getAppuserid() != Integer.parseInt(QuaretroApplication.APP_USER_ID)) {

                        appuser.setAppuserid(chatThread.getResource().get(0).getAppuserByReceiverid().getAppuserid());
                        appuser.setUsername(chatThread.getResource().get(0).getAppuserByReceiverid().getUsername());
                        appuser.setProfileurl(chatThread.getResource().get(0).getAppuserByReceiverid().getProfileurl());
                        appuser.setInstitution(chatThread.getResource().get(0).getAppuserByReceiverid().getInstitution());
                        appuser.setBiography(chatThread.getResource().get(0).getAppuserByReceiverid().getBiography());
                        appuser.setEmail(chatThread.getResource().get(0).getAppuserByReceiverid().getEmail());
                        appuser.setPhone(chatThread.getResource().get(0).getAppuserByReceiverid().getPhone());
                        appuser.setFacebooklink(chatThread.getResource().get(0).getAppuserByReceiverid().getFacebooklink());
                        appuser.setTwitterlink(chatThread.getResource().get(0).getAppuserByReceiverid().getTwitterlink());
                        appuser.setLinkedinlink(chatThread.getResource().get(0).getAppuserByReceiverid().getLinkedinlink());
                        message.setAppuserid(chatThread.getResource().get(0).getAppuserByReceiverid().getAppuserid());
                        message.setAppUsername(chatThread.getResource().get(0).getAppuserByReceiverid().getUsername());
                    } else {
                        appuser.setAppuserid(chatThread.getResource().get(0).getAppuserBySenderid().getAppuserid());
                        appuser.setUsername(chatThread.getResource().get(0).getAppuserBySenderid().getUsername());
                        appuser.setProfileurl(chatThread.getResource().get(0).getAppuserBySenderid().getProfileurl());
                        appuser.setInstitution(chatThread.getResource().get(0).getAppuserBySenderid().getInstitution());
                        appuser.setBiography(chatThread.getResource().get(0).getAppuserBySenderid().getBiography());
                        appuser.setEmail(chatThread.getResource().get(0).getAppuserBySenderid().getEmail());
                        appuser.setPhone(chatThread.getResource().get(0).getAppuserBySenderid().getPhone());
                        appuser.setFacebooklink(chatThread.getResource().get(0).getAppuserBySenderid().getFacebooklink());
                        appuser.setTwitterlink(chatThread.getResource().get(0).getAppuserBySenderid().getTwitterlink());
                        appuser.setLinkedinlink(chatThread.getResource().get(0).getAppuserBySenderid().getLinkedinlink());
                        message.setAppuserid(chatThread.getResource().get(0).getAppuserBySenderid().getAppuserid());
                        message.setAppUsername(chatThread.getResource().get(0).getAppuserBySenderid().getUsername());
                    }
                    // Appends a message that carries only the peer's id and name.
                    messages.add(message);
                    System.out.println("ChatActivity.onClick" + threadsenderid + threadreceiverid + blockStat + chatthreadid);
                    setData();


                } catch (Exception e) {
                    // Fallback with a bare peer built from threadreceiverid. If that value is
                    // still unset or not numeric, parseInt throws, the inner catch swallows it,
                    // and setData is skipped.
                    progressDialog.dismiss();
                    try {
                        appuser = new AppUser();
                        appuser.setAppuserid(Integer.parseInt(threadreceiverid));
                        appuser.setUsername("");
                        appuser.setProfileurl("");
                        System.out.println("Chat--->ok--->"+threadsenderid+threadreceiverid+blockStat+chatthreadid);
                        setData();
                    } catch (Exception ex) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Same fallback as a parse failure.
                progressDialog.dismiss();
                try {
                    appuser = new AppUser();
                    appuser.setAppuserid(Integer.parseInt(threadreceiverid));
                    appuser.setUsername("");
                    appuser.setProfileurl("");
                    System.out.println("Chat--->ok--->"+threadsenderid+threadreceiverid+blockStat+chatthreadid);
                    setData();
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Resends the full thread row with the given blockstatus and a fresh update time. The local
     * state is set to "yes" regardless of the value passed.
     */
    public void blockChat(final ChatThread chatThread, final String blockstatus) {

        String appuserid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(getApplicationContext(), "eventid");
        String senderid = String.valueOf(chatThread.getResource().get(0).getSenderid());
        String receiverid = String.valueOf(chatThread.getResource().get(0).getReceiverid());
        String newrequesterstatus = chatThread.getResource().get(0).getNewrequesterstatus();
        String updatedby = appuserid;

        // String concatenation turns the timestamp into its text form.
        String updateon = "" + Utils.getCurrentTimeStamp();

        ChatThreadDataModel model = new ChatThreadDataModel(String.valueOf(chatThread.getResource().get(0).getChatthreadid()), eventid, senderid, receiverid, appuserid, newrequesterstatus, updatedby, blockstatus, updateon);

        RequestModel<ChatThreadDataModel> requestModel = new RequestModel<>();
        requestModel.add(model);

        restApi.updateChatThread(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The UI switches to the blocked state before the body is read, so these
                    // changes stay even if parsing below throws.
                    etMsg.setText("");
                    unblock_btn.setVisibility(View.VISIBLE);
                    block_rela.setVisibility(View.VISIBLE);
                    blockStat = "yes";
                    String str = response.body().string();
                    Log.v("ppp", str);
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                    JsonNode rootNode = mapper.readTree(str);
                    System.out.println(rootNode.toString());
                    QuaretroApplication.setBlockStatus(true);
                    chatThread.getResource().get(0).setBlockstatus("yes");
                    block.setVisibility(View.GONE);
                    // Refreshes from the server only after the local row is marked blocked.
                    chatMgr.getServerData();
                    unblock_from_home = true;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


    }

    /**
     * Mirror of blockChat. It hides the block overlay, re-enables the attach control, sets "no"
     * and shows the block icon again.
     */
    public void unblockChat(final ChatThread chatThread, final String blockstatus) {

        String appuserid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(getApplicationContext(), "eventid");
        String senderid = String.valueOf(chatThread.getResource().get(0).getSenderid());
        String receiverid = String.valueOf(chatThread.getResource().get(0).getReceiverid());
        String newrequesterstatus = chatThread.getResource().get(0).getNewrequesterstatus();
        String updatedby = appuserid;

        String updateon = "" + Utils.getCurrentTimeStamp();

        ChatThreadDataModel model = new ChatThreadDataModel(String.valueOf(chatThread.getResource().get(0).getChatthreadid()), eventid, senderid, receiverid, appuserid, newrequesterstatus, updatedby, blockstatus, updateon);

        RequestModel<ChatThreadDataModel> requestModel = new RequestModel<>();
        requestModel.add(model);

        restApi.updateChatThread(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // As in blockChat, these UI changes come before parsing and survive a parse
                    // error.
                    unblock_btn.setVisibility(View.GONE);
                    block_rela.setVisibility(View.GONE);

                    ivDoc1.setEnabled(true);
                    ivDoc1.setFocusable(true);
                    ivSend.setFocusable(true);
                    blockStat = "no";
                    String str = response.body().string();
                    Log.v("ppp", str);
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                    JsonNode rootNode = mapper.readTree(str);
                    System.out.println(rootNode.toString());
                    chatThread.getResource().get(0).setBlockstatus("no");

                    block.setVisibility(View.VISIBLE);
                    chatMgr.getServerData();

                    block_done = true;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Opens QuaretroActivity with no transition animation. This activity is not finished here.
     */
    private void onBackPressed1() {
        Intent intent = new Intent(getApplicationContext(), QuaretroActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }


    private void rescheduleLeft(Dialog dialog, String eventid, String id) {
    }


    public void insertChatItemToThread(Message message) {
    }


}
