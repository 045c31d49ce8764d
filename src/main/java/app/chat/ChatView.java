/*
 * Abstract Android chat screen that inflates its own layout into this FrameLayout and finds its
 * child views by resource name at run time. It runs a small input-state machine that switches
 * between keyboard text, an emoticon panel, a plus panel with photo actions, and voice recording.
 * Construction runs initViews (initIDs, initCtrls, initListeners, emoticon panel) and then
 * addListeners, so every view field exists before a listener is attached. Emoticon names are shown
 * as ImageSpans through a lazily compiled regex and a cached SpannableStringBuilder. Subclasses do
 * the sending of text and bitmaps, and the refreshing of visible GIFs, through the abstract hooks.
 */
package app.chat;

import app.account.ConversationManager;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.list.BaseChatAdapter;
import app.emoticon.EmotionPanel;
import app.emoticon.EmoticonText;

import am.uikit.common.util.DisplayUtils;
import am.ui.emoticon.resource.ImageLoader;
import am.uikit.common.util.MediaPathResolver;
import am.uikit.common.util.PictureItem;
import app.util.ResourceFinder;

import imsdk.views.IMResizeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 主聊天界面
 */
public abstract class ChatView extends FrameLayout implements ErrorListener, View.OnClickListener
{
    /** 选择表情消息 */
    public static final int MSG_SEND_EMOTION = 4;
    
    /** 发送标准表情 */
    public static final int MSG_SEND_CLASSICAL_EMOTION = 5;
    
    // 默认的消息中 gif 表情最大数目
    protected final static int DEFAULTDISPLAYMAXGIFNUMINMESSAGE = 9;
    
    /** 选择相册 */
    protected final static int CHOOSE_PHOTO = 0;
    
    /** 拍照 */
    protected final static int TAKE_PHOTO = 1;
    
    /** 选择相册 */
    protected final static int CHOOSE_PHOTO_KITKAT = 2;
    
    // 返回给 Activity 的结果码
    protected int mResultCode;
    
    // 返回给 Activity 的结果数据
    protected Intent mData;
    
    /**
     * Message list adapter; here it only receives the avatar and name display settings, and only
     * when it has been set.
     */
    public BaseChatAdapter mAdapter;
    
    /**
     * Held weakly so this view does not by itself keep the hosting Activity reachable.
     */
    public WeakReference<Activity> mActivityReference;
    
    protected View mFooterView;
    
    protected ViewPager mFacesViewPager;
    
    protected View mFacesViewPagerIndexPanel;
    
    protected InputMethodManager mInputMethodManager;
    
    protected View mPlusContentView;
    
    protected TextView mTitleTextView;
    
    protected ImageButton mBackBtn;
    
    protected ImageButton mPlusBtn;
    
    protected ImageButton mFaceBtn;
    
    protected ImageButton mSendOrAudioSwitchBtn;
    
    protected ImageButton mChoosePhotoBtn;
    
    protected ImageButton mTakePhotoBtn;
    
    protected Button mTitleRightBtn;
    
    protected Button mRecordBtn;
    
    protected EditText mContentEditText;
    
    protected IMResizeLayout mResizeLayout;
    
    public ListView mListView;
    
    protected VoiceRecordDialog mVoiceRecordDialog;
    
    // 无输入状态
    protected final int INPUT_STATE_NOTHING = 0;
    
    // 文字输入中
    protected final int INPUT_STATE_TEXT = 1;
    
    // 选择表情有关的输入中
    protected final int INPUT_STATE_FACE = 2;
    
    // 语音有关的输入中
    protected final int INPUT_STATE_AUDIO = 3;
    
    // 点击加号后的
    protected final int INPUT_STATE_PLUS = 10;
    
    /**
     * Current input mode, one of the INPUT_STATE_* values; the face, plus, audio and back-key
     * handlers switch on it. It starts as text input, which matches the focus that initCtrls
     * requests on the edit box.
     */
    protected int mInputState = INPUT_STATE_TEXT;
    
    /**
     * Footer height in pixels; resetFooterViewHeight replaces a non-positive value with 208 dp
     * converted to pixels and keeps that value.
     */
    protected int mKeyboardHeight;
    
    protected EmotionPanel mEmotionManager;
    
    /**
     * Height MeasureSpec from the previous onMeasure, compared with the new one to detect the view
     * shrinking.
     */
    protected int mLastHeightMeasureSpec;
    
    protected int mScrollState;
    
    protected Handler mHandler;
    
    /**
     * Spannable copy of the edit box text with emoticon ImageSpans. While it is set, showNormalMsg
     * inserts into it directly. Setting it to null makes the next mid-text insertion rebuild it
     * from the edit box through replace().
     */
    protected SpannableStringBuilder mBuilder;
    
    /**
     * Resource ids looked up by name in initIDs and read by position. Indexes 24 to 31 are the
     * footer, title and root views used by initCtrls and onClick, so the entries must not be
     * reordered.
     */
    public ArrayList mIDs;
    
    /**
     * Alternation regex over the emoticon names, compiled on first use by replace().
     */
    protected Pattern pattern;
    
    protected EmoticonText mGifEmotionUtils;
    
    protected int mFirstVisibleItem;
    
    protected int mLastVisibleItem;
    
    // 是否显示标题条
    protected boolean mTitleBarVisible = false;
    
    // 在气泡旁边是否显示用户主头像
    protected boolean mUserMainPhotoVisible = false;
    
    // 用户主头像圆角半径
    protected int mUserMainPhotoCornerRadius = 0;
    
    // 是否显示用户的昵称
    protected boolean mUserNameVisible = false;
    
    protected int mMaxGifCountInMessage = DEFAULTDISPLAYMAXGIFNUMINMESSAGE;
    
    /**
     * Helper that holds a back-reference to this view; its resetInputState collapses the keyboard
     * or panels according to mInputState.
     */
    protected ChatViewHelper mOnChatViewTouchListener = new ChatViewHelper(this);
    
    /**
     * Uri created for the camera output in onTakePhotoBtnClick. The TAKE_PHOTO result branch sends
     * this stored Uri and reads nothing from the returned Intent.
     */
    protected Uri mImageUri;
    
    /**
     * 仅通过 Java 代码创建组件时使用，不支持 chatview 的 xml 属性设置方式。
     * 
     * @param context
     *            必须是 Activity 类型
     */
    public ChatView(Activity context)
    {
        super(context);
        
        if (context == null)
        {
            EmoticonText.error();
            throw new RuntimeException("context不能为null");
        }
        
        if (!(context instanceof Activity))
        {
            EmoticonText.error();
            throw new RuntimeException("context必须为Activity 如:MainActivity.this");
        }
        
        // This constructor reads no XML attributes, so the GIF limit stays 9, the avatar radius
        // stays 0 and the title bar, avatar and name flags stay false when initViews runs.
        // addListeners must come after initViews because it attaches to views that initCtrls looks
        // up.
        initViews(context);
        
        addListeners();
    }
    
    /**
     * 该方法需要在 XML 配置文件中调用
     * 
     * @param context
     *            上下文对象，必须为 Activity 类型的。比如： MainActivity.this
     * @param attrs
     *            来自 setContentView 中的自定义属性
     */
    public ChatView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    /**
     * 该方法需要在 XML 配置文件中调用
     * 
     * @param context
     *            上下文对象，必须为 Activity 类型的。比如： MainActivity.this
     * @param attrs
     *            来自 setContentView 中的自定义属性
     * @param defStyle
     */
    public ChatView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        
        if (context instanceof Activity)
        {
            // The reference is set before the attribute reads below because each ResourceFinder
            // lookup needs the Activity.
            mActivityReference = new WeakReference<Activity>((Activity)context);
        }
        else
        {
            throw new RuntimeException("context 上下文对象必须为 Activity 类型， 比如： MainActivity.this");
        }
        
        TypedArray a = null;
        try
        {
            // The styleable array and each attribute index are resolved by name at run time; the
            // same local holds the index of each attribute in turn.
            a = context.obtainStyledAttributes(attrs,
                    ResourceFinder.getStyleableArray(mActivityReference.get(), "styleable", "IMChatView"));
            
            // max_gif_count_in_message
            int maxGifIndex = ResourceFinder.getResourceId(mActivityReference.get(), "styleable",
                    "IMChatView_max_gif_count_in_message");
            // A missing or non-positive max_gif_count_in_message falls back to 9: an XML value of
            // 0 ends up as 9, while 5 is kept.
            if (a.hasValue(maxGifIndex))
            {
                mMaxGifCountInMessage = a.getInteger(maxGifIndex, DEFAULTDISPLAYMAXGIFNUMINMESSAGE);
                if (mMaxGifCountInMessage <= 0)
                {
                    mMaxGifCountInMessage = DEFAULTDISPLAYMAXGIFNUMINMESSAGE;
                }
            }
            else
            {
                mMaxGifCountInMessage = DEFAULTDISPLAYMAXGIFNUMINMESSAGE;
            }
            
            // title_bar_visible
            maxGifIndex = ResourceFinder.getResourceId(mActivityReference.get(), "styleable",
                    "IMChatView_title_bar_visible");
            // The boolean and dimension attributes below override their field defaults only when
            // present; getDimensionPixelSize turns the corner radius into whole pixels.
            if (a.hasValue(maxGifIndex))
            {
                mTitleBarVisible = a.getBoolean(maxGifIndex, mTitleBarVisible);
            }
            
            // main_photo_visible
            maxGifIndex = ResourceFinder.getResourceId(mActivityReference.get(), "styleable",
                    "IMChatView_main_photo_visible");
            if (a.hasValue(maxGifIndex))
            {
                mUserMainPhotoVisible = a.getBoolean(maxGifIndex, mUserMainPhotoVisible);
            }
            
            // main_photo_corner_radius
            maxGifIndex = ResourceFinder.getResourceId(mActivityReference.get(), "styleable",
                    "IMChatView_main_photo_corner_radius");
            if (a.hasValue(maxGifIndex))
            {
                mUserMainPhotoCornerRadius = a.getDimensionPixelSize(maxGifIndex, mUserMainPhotoCornerRadius);
            }
            
        }
        finally
        {
            if (a != null)
            {
                // Recycled in finally so the TypedArray is released even if a lookup throws.
                a.recycle();
            }
        }
        
        // The views are built only after the attributes are read, so initCtrls sees the title-bar
        // flag and EmoticonText is created with the configured GIF limit.
        initViews(context);
        
        addListeners();
    }
    
    /**
     * Each listener is given this view. The method dereferences mListView, mRecordBtn and
     * mContentEditText, so it must run after initViews.
     */
    protected void addListeners()
    {
        mListView.setOnTouchListener(new ChatTouchListener(this));
        
        mListView.setOnScrollListener(new ScrollListener(this));
        
        mRecordBtn.setOnTouchListener(new VoiceRecordTouchListener(this));
        
        mContentEditText.setOnTouchListener(new KeyboardToggleListener(this));
        
        mContentEditText.addTextChangedListener(new InputTextWatcher(this));
        
    }
    
    /**
     * Builds one capturing alternation of every emoticon name except those starting with "[DEL]",
     * each quoted so that brackets match literally. For the names "[smile]" and "[cry]" the result
     * is (\Q[smile]\E|\Q[cry]\E); the order follows the map's key iteration.
     */
    protected Pattern buildPattern()
    {
        int numMatchers = ImageLoader.getEmoticonNames().size();
        StringBuilder patternString = new StringBuilder(3 * numMatchers);
        
        patternString.append('(');
        for (String s : (Set<String>)ImageLoader.getEmoticonNames().keySet())
        {
            if (!s.startsWith("[DEL]"))
            {
                patternString.append(Pattern.quote(s));
                patternString.append('|');
            }
        }
        
        // Overwrites the trailing '|' with ')'. If no name was appended, this replaces the '('
        // itself and leaves ")", which Pattern.compile rejects; replace() catches that and returns
        // its input unchanged.
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        
        return Pattern.compile(patternString.toString());
    }
    
    protected Activity getActivity()
    {
        return mActivityReference.get();
    }
    
    protected String getChatRoomTitle()
    {
        return mTitleTextView.getText().toString();
    }
    
    @Override
    public Handler getHandler()
    {
        // Lazily creates one ChatViewHandler on the Activity's main looper, so its messages are
        // handled on the UI thread. The second null check inside the lock stops two racing callers
        // from each creating a handler.
        if (mHandler == null)
        {
            synchronized (this)
            {
                if (mHandler == null)
                {
                    mHandler = new ChatViewHandler(this, mActivityReference.get(),
                            mActivityReference.get().getMainLooper());
                }
            }
        }
        return mHandler;
    }
    
    /**
     * 获取消息里可以进行解释为表情的最大条数
     */
    public int getMaxGifCountInMessage()
    {
        return mMaxGifCountInMessage;
    }
    
    public int getUserMainPhotoCornerRadius()
    {
        return mUserMainPhotoCornerRadius;
    }
    
    /**
     * Returns the on-screen row when the position is visible. Otherwise it returns a new row that
     * the adapter builds with no convertView, and that row is not attached to the list. With first
     * visible position 10 and 5 children, positions 10 to 14 map to children 0 to 4: position 12
     * returns child 2, and position 20 goes to the adapter.
     */
    public View getViewByPosition(int pos, ListView listView)
    {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
        
        if (pos < firstListItemPosition || pos > lastListItemPosition)
        {
            return listView.getAdapter().getView(pos, null, listView);
        }
        else
        {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }
    
    protected void initCtrls()
    {
        // Applies mTitleBarVisible, which the XML constructor may already have set from
        // attributes.
        if (mTitleBarVisible)
        {
            findViewById(ResourceFinder.getResourceId(mActivityReference.get(), "id", "imchatview_titlebar"))
                    .setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(ResourceFinder.getResourceId(mActivityReference.get(), "id", "imchatview_titlebar"))
                    .setVisibility(View.GONE);
        }
        
        // Views are found either by name through ResourceFinder or by position in mIDs, so initIDs
        // must have run first.
        mBackBtn = (ImageButton)findViewById((Integer)mIDs.get(25));
        mTitleTextView = (TextView)findViewById(ResourceFinder.getResourceId(mActivityReference.get(), "id",
                "imchatview_title"));
        mTitleRightBtn = (Button)findViewById((Integer)mIDs.get(30));
        
        mListView = (ListView)findViewById(ResourceFinder.getResourceId(mActivityReference.get(), "id", "imchatview_listview"));
        
        mFaceBtn = (ImageButton)findViewById((Integer)mIDs.get(27));
        mPlusBtn = (ImageButton)findViewById((Integer)mIDs.get(26));
        
        mContentEditText = (EditText)findViewById(ResourceFinder.getResourceId(mActivityReference.get(), "id", "imchatview_edittext"));
        
        // Focus goes to the edit box because input starts in the text state.
        mContentEditText.requestFocus();
        
        mSendOrAudioSwitchBtn = (ImageButton)findViewById((Integer)mIDs.get(24));
        mRecordBtn = (Button)findViewById(ResourceFinder.getResourceId(mActivityReference.get(), "id", "imchatview_record"));
        
        mFooterView = findViewById(ResourceFinder.getResourceId(mActivityReference.get(), "id", "imchatview_footer"));
        
        mFacesViewPager = (ViewPager)findViewById(ResourceFinder.getResourceId(mActivityReference.get(), "id",
                "imchatview_facesviewpager"));
        mFacesViewPagerIndexPanel = findViewById(ResourceFinder.getResourceId(mActivityReference.get(), "id",
                "imchatview_facesindexpanel"));
        
        mPlusContentView = findViewById(ResourceFinder.getResourceId(mActivityReference.get(), "id",
                "imchatview_pluscontent"));
        mChoosePhotoBtn = (ImageButton)findViewById((Integer)mIDs.get(28));
        mTakePhotoBtn = (ImageButton)findViewById((Integer)mIDs.get(29));
        
        mResizeLayout = (IMResizeLayout)findViewById((Integer)mIDs.get(31));
        // The root's resize listener gets this view so it can react when the layout changes size.
        mResizeLayout.setOnResizeListener(new ResizeListener(this));
    }
    
    protected void initIDs()
    {
        // Nothing is filled in if the Activity has already been collected; mIDs then stays null.
        if (mActivityReference.get() != null)
        {
            mIDs = new ArrayList();
            
            /** 主体气泡布局 */
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "layout",
                    "im_chatview_item_chatting")); // 0
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "chatting_item_system")); // 1
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "chatting_item_system_content")); // 2
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "chatting_item_left_userhead")); // 3
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "chatting_item_left_addon")); // 4
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "chatting_item_left_username")); // 5
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "chatting_item_left_content")); // 6
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "content_left_image_root")); // 7
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "content_left_image_progress")); // 8
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "content_left_image_mask")); // 9
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "content_left_image")); // 10
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "chatting_item_right_userhead")); // 11
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "chatting_item_right_addon")); // 12
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "chatting_item_right_username")); // 13
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "chatting_item_right_content")); // 14
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "content_right_image_root")); // 15
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "content_right_image_progress")); // 16
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "content_right_image_mask")); // 17
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "content_right_image")); // 18
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "chatting_item_right_progress")); // 19
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "chatting_item_left")); // 20
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "chatting_item_right")); // 21
            // Slots 22 and 23 hold 0 so that the entries after them keep their index positions.
            mIDs.add(0); // 22
            mIDs.add(0); // 23
            
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "imchatview_sendoraudioswtich")); // 24
            
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "imchatview_back")); // 25
            
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "imchatview_plus")); // 26
            
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "imchatview_face")); // 27
            
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "imchatview_choosephoto")); // 28
            
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "imchatview_takephoto"));// 29
            
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "imchatview_titlebarright"));// 30
            
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "id", "imchatview_root"));// 31
            
            mIDs.add(ResourceFinder.getResourceId(mActivityReference.get(), "layout", "im_chatview_image"));// 32
            
        }
        
    }
    
    /**
     * Every button shares this view as its click listener; onClick tells them apart by comparing
     * ids against mIDs.
     */
    protected void initListeners()
    {
        mSendOrAudioSwitchBtn.setOnClickListener(this);
        
        mBackBtn.setOnClickListener(this);
        
        mPlusBtn.setOnClickListener(this);
        
        mFaceBtn.setOnClickListener(this);
        
        mChoosePhotoBtn.setOnClickListener(this);
        
        mTakePhotoBtn.setOnClickListener(this);
        
        mTitleRightBtn.setOnClickListener(this);
    }
    
    protected void initViews(Context context)
    {
        // Set here as well so that the Activity-only constructor, which sets nothing beforehand,
        // also has the reference.
        mActivityReference = new WeakReference<Activity>((Activity)context);
        
        // 初始化图片工具
        PictureItem.init(mActivityReference.get());
        
        // Inflates the chat layout directly into this FrameLayout; each later findViewById
        // searches that inflated tree.
        LayoutInflater.from(context).inflate(ResourceFinder.getResourceId(context, "layout", "im_chatview"), this);
        
        initIDs();
        
        mInputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        
        // initCtrls needs mIDs from initIDs, and initListeners needs the buttons from initCtrls,
        // so these calls must stay in this order.
        initCtrls();
        
        initListeners();
        
        // The emoticon panel gets the lazily created handler; ChatViewHandler routes messages sent
        // to it into processHandlerMessage.
        mEmotionManager = new EmotionPanel(mActivityReference.get(), mFacesViewPager, mFacesViewPagerIndexPanel,
                getHandler());
        
        // Created last, once the constructor has settled the GIF limit.
        mGifEmotionUtils = new EmoticonText(mMaxGifCountInMessage);
        
    }
    
    public boolean isTitleBarVisible()
    {
        return mTitleBarVisible;
    }
    
    public boolean isUserMainPhotoVisible()
    {
        return mUserMainPhotoVisible;
    }
    
    public boolean isUserNameVisible()
    {
        return mUserNameVisible;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Dispatches on the request code chosen when the picker or camera was started. Each
        // sending branch catches any exception and shows a short failure Toast instead of
        // throwing.
        switch (requestCode)
        {
            case CHOOSE_PHOTO:
                // Gallery results are sent whenever an Intent comes back, without a resultCode
                // check; a null Intent is skipped.
                if (data != null)
                {
                    try
                    {
                        sendPhotoMessage(data.getData());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "图片发送失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            
            case TAKE_PHOTO:
                // The camera branch requires RESULT_OK and sends the Uri stored before launch.
                if (resultCode == Activity.RESULT_OK)
                {
                    try
                    {
                        sendPhotoMessage(mImageUri);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "图片发送失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            
            case CHOOSE_PHOTO_KITKAT:
                if (data != null)
                {
                    try
                    {
                        // KitKat pick results are resolved to a file path here. Any Uri shape not
                        // matched below leaves path null, and that null is still passed to
                        // sendPhotoMessage.
                        Uri uri = data.getData();
                        Context context = mActivityReference.get();
                        String path = null;
                        
                        // 将 Uri 解析为本地文件路径
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                                && DocumentsContract.isDocumentUri(context, uri))
                        {
                            if ("com.android.externalstorage.documents".equals(uri.getAuthority()))
                            {
                                // Document ids here have the form volume:relativePath. For
                                // "primary:DCIM/a.jpg" the path becomes the external storage
                                // directory plus "/DCIM/a.jpg"; other volumes leave path null.
                                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                                
                                if ("primary".equalsIgnoreCase(split[0]))
                                {
                                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                                }
                            }
                            else if ("com.android.providers.downloads.documents".equals(uri.getAuthority()))
                            {
                                String id = DocumentsContract.getDocumentId(uri);
                                
                                // The download document id is parsed as a long and appended to the
                                // public downloads content Uri. A non-numeric id throws
                                // NumberFormatException, which is caught below and shown as a
                                // failure Toast.
                                path = MediaPathResolver.queryPath(context,
                                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                                Long.valueOf(id).longValue()), null, null);
                            }
                            else if ("com.android.providers.media.documents".equals(uri.getAuthority()))
                            {
                                // Media document ids have the form type:rowId: "image:42" queries
                                // the images table with _id = 42. A type other than image, video
                                // or audio leaves contentUri null.
                                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                                String type = split[0];
                                Uri contentUri = null;
                                
                                if ("image".equals(type))
                                {
                                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                }
                                else if ("video".equals(type))
                                {
                                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                }
                                else if ("audio".equals(type))
                                {
                                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                }
                                
                                path = MediaPathResolver.queryPath(context, contentUri, "_id=?",
                                        new String[] { split[1] });
                            }
                        }
                        else if ("content".equalsIgnoreCase(uri.getScheme()))
                        {
                            if ("com.google.android.apps.photos.content".equals(uri.getAuthority()))
                            {
                                // For this authority the last path segment is used as the path
                                // itself; any other content Uri is queried with no selection.
                                path = uri.getLastPathSegment();
                            }
                            else
                            {
                                path = MediaPathResolver.queryPath(context, uri, null, null);
                            }
                        }
                        else if ("file".equalsIgnoreCase(uri.getScheme()))
                        {
                            // file: Uris already carry the path.
                            path = uri.getPath();
                        }
                        
                        sendPhotoMessage(path);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "图片发送失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            
            default:
                break;
        }
    }
    
    protected void onBackBtnClick(View v)
    {
        // Hides the keyboard, passes the result stored by setResult to the Activity, and then
        // finishes it.
        mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        
        mActivityReference.get().setResult(mResultCode, mData);
        
        mActivityReference.get().finish();
    }
    
    protected void onChoicePhotoBtnClick(View v)
    {
        // The request code decides which onActivityResult branch handles the pick. The KitKat code
        // goes through document Uri resolution; the other goes straight to PictureItem.getPath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            PictureItem.startPickPhoto(mActivityReference.get(), CHOOSE_PHOTO_KITKAT);
        }
        else
        {
            PictureItem.startPickPhoto(mActivityReference.get(), CHOOSE_PHOTO);
        }
        
    }
    
    @Override
    public void onClick(View v)
    {
        int i = v.getId();
        
        // Ids are unboxed from mIDs; positions 24 to 29 are the send/audio, back, plus, face,
        // choose-photo and take-photo buttons.
        if (i == (Integer)mIDs.get(24))
        {
            onSendOrSwithAudioBtnClick(v);
        }
        else if (i == (Integer)mIDs.get(25))
        {
            onBackBtnClick(v);
        }
        else if (i == (Integer)mIDs.get(26))
        {
            onPlusBtnClick(v);
        }
        else if (i == (Integer)mIDs.get(27))
        {
            onFaceBtnClick(v);
        }
        else if (i == (Integer)mIDs.get(28))
        {
            onChoicePhotoBtnClick(v);
        }
        else if (i == (Integer)mIDs.get(29))
        {
            onTakePhotoBtnClick(v);
        }
        // 标题栏右侧按钮、根布局、头像等点击暂不处理
        else if (i == (Integer)mIDs.get(30))
        {
            
        }
        else if (i == (Integer)mIDs.get(31))
        {
        }
        else if (i == (Integer)mIDs.get(3))
        {
        }
        else if (i == (Integer)mIDs.get(11))
        {
        }
        else if (i == (Integer)mIDs.get(12))
        {
        }
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        
        // Releases shared picture, GIF and conversation resources when the view leaves the window,
        // then collapses whatever input surface the current state shows.
        PictureItem.release();
        
        mGifEmotionUtils.stopAll();
        
        ConversationManager.clearAll();
        
        switch (mInputState)
        {
            case INPUT_STATE_AUDIO:
                
                mFooterView.setVisibility(View.GONE);
                
                break;
            
            // No break: the face state hides the emoticon panel and then falls into the plus case,
            // which hides the footer too.
            case INPUT_STATE_FACE:
                mEmotionManager.hide();
            case INPUT_STATE_PLUS:
                
                mFooterView.setVisibility(View.GONE);
                
                break;
            
            case INPUT_STATE_TEXT:
                mInputMethodManager.hideSoftInputFromWindow(mContentEditText.getWindowToken(), 0);
                break;
            
            default:
        }
    }
    
    // 出错时关闭录音对话框
    @Override
    public void onError(String status)
    {
        mVoiceRecordDialog.dismiss();
    }
    
    protected void onFaceBtnClick(View v)
    {
        
        // Pressing face while the panel is open closes it completely and leaves no input state
        // active.
        if (mInputState == INPUT_STATE_FACE)
        {
            mEmotionManager.hide();
            mFooterView.setVisibility(View.GONE);
            mInputState = INPUT_STATE_NOTHING;
        }
        else
        {
            // Otherwise the previous mode is left first, and then the footer shows the emoticon
            // pager in place of the plus content.
            switch (mInputState)
            {
                case INPUT_STATE_NOTHING:
                    
                    mPlusContentView.setVisibility(View.GONE);
                    mFacesViewPager.setVisibility(View.VISIBLE);
                    mFooterView.setVisibility(View.VISIBLE);
                    
                    break;
                
                case INPUT_STATE_PLUS:
                    mPlusContentView.setVisibility(View.GONE);
                    mFacesViewPager.setVisibility(View.VISIBLE);
                    mFooterView.setVisibility(View.VISIBLE);
                    
                    break;
                
                // Coming from the keyboard, the window is set to adjust-pan and the footer is
                // sized to the keyboard height before the keyboard is hidden.
                case INPUT_STATE_TEXT:
                    
                    mPlusContentView.setVisibility(View.GONE);
                    mFacesViewPager.setVisibility(View.VISIBLE);
                    mFooterView.setVisibility(View.VISIBLE);
                    
                    (mActivityReference.get()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    
                    resetFooterViewHeight();
                    mInputMethodManager.hideSoftInputFromWindow(mFooterView.getWindowToken(), 0);
                    
                    break;
                case INPUT_STATE_AUDIO:
                
                    // Leaving voice mode goes through onSwitchAudioBtnClick, which brings back the
                    // edit box and sets the text state before the footer is shown.
                    onSwitchAudioBtnClick(mSendOrAudioSwitchBtn);
                    
                    mPlusContentView.setVisibility(View.GONE);
                    mFacesViewPager.setVisibility(View.VISIBLE);
                    mFooterView.setVisibility(View.VISIBLE);
                    
                    break;
                
                case INPUT_STATE_FACE:
                    
                    EmoticonText.error();
                    
                    break;
                
                default:
                    
                    EmoticonText.error();
                    
                    break;
            }
            
            mEmotionManager.show();
            mInputState = INPUT_STATE_FACE;
            // Dropping mBuilder makes the next emoticon inserted mid-text rebuild its spans from
            // the current edit box content.
            mBuilder = null;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        
        // Back only closes the emoticon or plus panel and consumes the key by returning true; in
        // the other states, false lets the caller handle Back as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            
            switch (mInputState)
            {
                case INPUT_STATE_FACE:
                    mEmotionManager.hide();
                    mFooterView.setVisibility(View.GONE);
                    mInputState = INPUT_STATE_NOTHING;
                    
                    return true;
                
                case INPUT_STATE_PLUS:
                    
                    mInputState = INPUT_STATE_NOTHING;
                    mFooterView.setVisibility(View.GONE);
                    return true;
                    
                default:
                    ;
            }
        }
        
        return false;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Compares whole MeasureSpec values with the mode bits included, so a lower value reads as
        // a smaller height when both specs share a mode.
        if (mLastHeightMeasureSpec > heightMeasureSpec)// 高度变小时收起表情面板
        {
            mEmotionManager.hide();
            mFooterView.setVisibility(View.GONE);
        }
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored after measuring so the next pass compares against this one.
        mLastHeightMeasureSpec = heightMeasureSpec;
        
    }
    
    protected void onPlusBtnClick(View v)
    {
        
        // Pressing plus while its panel is open hides the footer and leaves no state active.
        if (INPUT_STATE_PLUS == mInputState)
        {
            mFooterView.setVisibility(View.GONE);
            mInputState = INPUT_STATE_NOTHING;
        }
        else
        {
            switch (mInputState)
            {
                case INPUT_STATE_NOTHING:
                    
                    // 去掉emotionview，显示pluscontentview
                    mFooterView.setVisibility(View.VISIBLE);
                    mFacesViewPager.setVisibility(View.GONE);
                    mPlusContentView.setVisibility(View.VISIBLE);
                    break;
                
                case INPUT_STATE_AUDIO:
                    
                    onSwitchAudioBtnClick(mSendOrAudioSwitchBtn);
                    
                    mFooterView.setVisibility(View.VISIBLE);
                    mFacesViewPager.setVisibility(View.GONE);
                    mPlusContentView.setVisibility(View.VISIBLE);
                    
                    break;
                
                // The footer is already visible in the face state, so only its content is swapped.
                case INPUT_STATE_FACE:// 由表情到 加号选项卡
                    mEmotionManager.hide();
                    mFacesViewPager.setVisibility(View.GONE);
                    mPlusContentView.setVisibility(View.VISIBLE);
                    
                    break;
                
                // Same keyboard-to-panel handover as in onFaceBtnClick: adjust-pan mode, footer
                // sized to the keyboard height, then the keyboard hidden.
                case INPUT_STATE_TEXT:
                    
                    mFooterView.setVisibility(View.VISIBLE);
                    mFacesViewPager.setVisibility(View.GONE);
                    mPlusContentView.setVisibility(View.VISIBLE);
                    
                    (mActivityReference.get()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    
                    resetFooterViewHeight();
                    mInputMethodManager.hideSoftInputFromWindow(mFooterView.getWindowToken(), 0);
                    break;
                
                case INPUT_STATE_PLUS:
                    
                    EmoticonText.error();
                    
                    break;
                
                default:
                    
                    EmoticonText.error();
                    break;
            }
            
            mInputState = INPUT_STATE_PLUS;
        }
    }
    
    /**
     * Receives the downsampled bitmap decoded by sendPhotoMessage. BitmapFactory returns null when
     * the file cannot be decoded, and that null is passed through.
     */
    protected abstract void onSendBitmap(Bitmap b);
    
    protected void onSendOrSwithAudioBtnClick(View view)
    {
        String content = mContentEditText.getText().toString();
        
        if (content.length() > 0)
        {
            
            // Non-empty text goes to onSendText. The box is cleared and mBuilder dropped only when
            // it returns true, so a failed send keeps the text; empty text makes this button
            // toggle voice input instead.
            if (onSendText(content))
            {
                mContentEditText.setText("");
                
                mBuilder = null;
            }
            
        }
        else
        {
            onSwitchAudioBtnClick(view);
        }
    }
    
    /**
     * Returns whether the text was sent; true makes the caller clear the edit box.
     */
    protected abstract boolean onSendText(String content);
    
    protected abstract boolean onStartRecording();
    
    /**
     * 点击文本和语音切换按钮时
     * 
     * @param view
     */
    public void onSwitchAudioBtnClick(View view)
    {
        
        // Only an ImageButton is accepted because its icon is swapped between the voice and
        // keyboard images; any other view only reports an error.
        if (!(view instanceof ImageButton))
        {
            EmoticonText.error();
        }
        else
        {
            ImageButton v = (ImageButton)view;
            
            // Leaving voice mode: show the edit box with the voice icon, bring up the keyboard and
            // return to the text state.
            if (mInputState == INPUT_STATE_AUDIO)
            {
                mRecordBtn.setVisibility(View.GONE);
                mContentEditText.setVisibility(View.VISIBLE);
                
                v.setImageDrawable(getResources().getDrawable(
                        ResourceFinder.getResourceId(mActivityReference.get(), "drawable",
                                "im_chatting_setmode_voice_btn_normal")));
                
                mInputMethodManager.showSoftInput(mContentEditText, 0);
                
                mContentEditText.requestFocus();
                mInputState = INPUT_STATE_TEXT;
                
            }
            else
            {
                // Entering voice mode first closes whatever is open: the emoticon panel and
                // footer, the plus footer, or the keyboard.
                switch (mInputState)
                {
                    case INPUT_STATE_FACE:
                        mEmotionManager.hide();
                        mFooterView.setVisibility(View.GONE);
                        break;
                    
                    case INPUT_STATE_PLUS:
                        
                        mFooterView.setVisibility(View.GONE);
                        
                        break;
                    
                    case INPUT_STATE_TEXT:
                        mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        break;
                    
                    case INPUT_STATE_NOTHING:
                        break;
                    
                    default:
                        EmoticonText.error();
                }
                
                mContentEditText.setVisibility(View.GONE);
                mRecordBtn.setVisibility(View.VISIBLE);
                
                v.setImageDrawable(getResources().getDrawable(
                        ResourceFinder.getResourceId(mActivityReference.get(), "drawable",
                                "im_chatting_setmode_keyboard_btn_normal")));
                
                mInputState = INPUT_STATE_AUDIO;
            }
        }
    }
    
    protected void onTakePhotoBtnClick(View v)
    {
        // The Uri is kept in mImageUri before launch because the TAKE_PHOTO result branch sends
        // that stored Uri.
        mImageUri = PictureItem.createImageUri();
        
        PictureItem.startTakePhoto((Activity)mActivityReference.get(), mImageUri, TAKE_PHOTO);
        
    }
    
    /**
     * Subclass hook reached through updataScreenGif with a first and last list position.
     */
    protected abstract void onUpdateScreenGif(int first, int last);
    
    /**
     * 处理 handler 消息
     * 
     * @param msg
     */
    public void processHandlerMessage(Message msg)
    {
        // Acts only on MSG_SEND_CLASSICAL_EMOTION, inserting the emoticon key carried in msg.obj;
        // MSG_SEND_EMOTION and any other code are ignored.
        switch (msg.what)
        {
            case MSG_SEND_CLASSICAL_EMOTION:
                showNormalMsg((String)msg.obj);
                break;
            
            default:
                break;
        }
    }
    
    protected CharSequence replace(CharSequence text)
    {
        // Returns a copy of text with an ImageSpan over each emoticon name that has a cached
        // bitmap, and keeps that copy in mBuilder for later inserts. Names whose bitmap is not
        // cached stay plain text. Any exception, such as a pattern that fails to compile, returns
        // the original text instead.
        try
        {
            mBuilder = new SpannableStringBuilder(text);
            if (this.pattern == null)
            {
                pattern = this.buildPattern();
            }
            Matcher m = pattern.matcher(text);
            
            String key;
            
            while (m.find())
            {
                
                key = m.group();
                
                // The lookup has two steps: emoticon name to its resource key, then that key to
                // the bitmap cache.
                Bitmap bitmap = (Bitmap)ImageLoader.bitmapCache.get((String)ImageLoader.getEmoticonNames().get(key));
                
                if (bitmap != null)
                {
                    ImageSpan span = new ImageSpan(mActivityReference.get(), bitmap);
                    
                    // With SPAN_EXCLUSIVE_EXCLUSIVE, text typed right at either edge of the image
                    // is not pulled into the span.
                    this.mBuilder.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return mBuilder;
        }
        catch (Exception e)
        {}
        return text;
        
    }
    
    protected void resetFooterViewHeight()
    {
        
        // Sizes the footer to the keyboard height, or to 208 dp when none is known. It then splits
        // the space left after three 32 dp icon rows and the index panel between pager height and
        // top padding. With 624 px, 96 px icons and a 30 px panel: mainHeight = 624 - 288 - 30 =
        // 306; pager = (int)(306 * 0.382 / 2.764) * 3 + 288 = 42 * 3 + 288 = 414; padding =
        // (int)(306 * 0.618 / 2.764) = 68.
        if (mKeyboardHeight <= 0)
        {
            mKeyboardHeight = DisplayUtils.dpToPx((Context)mActivityReference.get(), 208.0F);
        }
        ViewGroup.LayoutParams params = mFooterView.getLayoutParams();
        params.height = mKeyboardHeight;
        mFooterView.setLayoutParams(params);
        
        int smallFaceIconSize = DisplayUtils.dpToPx((Context)mActivityReference.get(), 32.0F);
        
        int mainHeight = mKeyboardHeight - 3 * smallFaceIconSize - mFacesViewPagerIndexPanel.getLayoutParams().height;
        
        params = mFacesViewPager.getLayoutParams();
        params.height = (int)(mainHeight * 0.382 / 2.764) * 3 + 3 * smallFaceIconSize;
        mFacesViewPager.setLayoutParams(params);
        
        mFooterView.setPadding(0, (int)(mainHeight * 0.618 / 2.764), 0, 0);
        
    }
    
    protected void sendPhotoMessage(Uri uri)
    {
        // Resolves the Uri to a file path through PictureItem and sends that file.
        sendPhotoMessage(PictureItem.getPath(mActivityReference.get(), uri));
    }
    
    protected void sendPhotoMessage(String path)
    {
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds the first decode fills only outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        
        HashMap parameters = new HashMap();
        
        // The sample size comes from the pixel count: (w*h*4)/1024/256 equals w*h/65536 in integer
        // division, and its truncated square root becomes scale. For 4000x3000 this gives 183,
        // sqrt 13.5, scale 13. For 640x480 it gives 4, so scale is 2. For 200x200 it gives 0, so
        // scale is forced to 1 below.
        int scale = (int)Math.sqrt((options.outWidth * options.outHeight << 2) / 1024 / 256);
        
        if (scale == 0)
        {
            scale = 1;
        }
        
        parameters.put("width", options.outWidth / scale);
        parameters.put("height", options.outHeight / scale);
        parameters.put("small_height", 300);
        parameters.put("small_width", 300);
        parameters.put("percent", 0);
        parameters.put("uri", path);
        
        options.inSampleSize = scale != 0 ? scale : 1;
        options.inJustDecodeBounds = false;
        // The second decode reuses the same options with the sample size applied and full decoding
        // switched back on.
        onSendBitmap(BitmapFactory.decodeFile(path, options));
    }
    
    /**
     * 设置消息里可以进行解释为表情的最大条数，默认 9 条。
     * 
     * @param threshold
     *            大于 0 最多显示条数
     */
    public void setMaxGifCountInMessage(int threshold)
    {
        if (threshold <= 0)
        {
            throw new RuntimeException("setMaxGifCountInMessage()方法，参数必须大于 0 !");
        }
        
        // EmoticonText gets the new limit when it exists; the field is updated either way.
        if (mGifEmotionUtils != null)
        {
            mGifEmotionUtils.setThreshold(threshold);
        }
        
        mMaxGifCountInMessage = threshold;
    }
    
    public void setResult(int resultCode, Intent data)
    {
        // Passed to Activity.setResult when the back button finishes the Activity.
        mResultCode = resultCode;
        mData = data;
    }
    
    /**
     * 设置标题
     * 
     * @param text
     *            标题的文本内容
     */
    public void setTitle(String text)
    {
        mTitleTextView.setText(text);
    }
    
    /**
     * 设置是否显示标题条
     * 
     * @param visible
     */
    public void setTitleBarVisible(boolean visible)
    {
        // Without a live Activity only the flag is stored, because the view lookup needs the
        // Activity.
        if (this.mActivityReference.get() == null)
        {
            this.mTitleBarVisible = visible;
            return;
        }
        
        if (visible)
        {
            findViewById(
                    ResourceFinder.getResourceId(this.mActivityReference.get(), "id", "imchatview_titlebar")).setVisibility(
                    View.VISIBLE);
        }
        else
        {
            findViewById(
                    ResourceFinder.getResourceId(this.mActivityReference.get(), "id", "imchatview_titlebar")).setVisibility(
                    View.GONE);
        }
        this.mTitleBarVisible = visible;
    }
    
    /**
     * 设置用户主头像圆角弧度。 默认为0，即不圆角。
     * 
     * @param cornerRadius
     *            圆角弧度
     */
    public void setUserMainPhotoCornerRadius(int cornerRadius)
    {
        mUserMainPhotoCornerRadius = cornerRadius;
        // The adapter, when set, is updated at once; the field keeps the value either way.
        if (mAdapter != null)
        {
            mAdapter.setAvatarRadius(cornerRadius);
        }
    }
    
    /**
     * 设置用户主头像是否显示。参数 visible 为 true 则显示，否则不显示。 默认 false
     * 
     * @param visible
     *            是否显示，true 显示，false 不显示
     */
    public void setUserMainPhotoVisible(boolean visible)
    {
        mUserMainPhotoVisible = visible;
        
        if (mAdapter != null)
        {
            mAdapter.setShowAvatar(visible);
        }
    }
    
    /**
     * 设置用户名的显示与否。默认为：false 不显示
     * 
     * @param visible
     *            显示与否
     */
    public void setUserNameVisible(boolean visible)
    {
        mUserNameVisible = visible;
        if (mAdapter != null)
        {
            // The flag is forwarded to the adapter's setShowTimestamp.
            mAdapter.setShowTimestamp(visible);
        }
    }
    
    protected void showNormalMsg(String key)
    {
        // Inserts the emoticon key at the cursor, or deletes one character for keys starting with
        // "[DEL]". The selection start is read before focus is requested, so the insertion point
        // is where the cursor last was.
        int index = mContentEditText.getSelectionStart();
        
        if (!mContentEditText.isFocused())
        {
            mContentEditText.requestFocus();
        }
        
        mContentEditText.setCursorVisible(true);
        
        if (key.startsWith("[DEL]"))
        {
            // A down and up DEL key pair is fed straight to the edit box so that it handles
            // deletion as it would a real backspace; mBuilder is dropped because the text changed.
            KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
            
            mContentEditText.onKeyDown(KeyEvent.KEYCODE_DEL, down);
            mContentEditText.onKeyUp(KeyEvent.KEYCODE_DEL, up);
            
            mBuilder = null;
            
        }
        else
        {
            Bitmap bitmap = null;
            
            Editable et = mContentEditText.getEditableText();
            
            // A cursor at or past the end, or no selection (-1), appends a single spanned key. For
            // empty text, index 0 is not below length 0, so this branch is taken.
            if (index < 0 || index >= et.length())
            {
                bitmap = (Bitmap)ImageLoader.bitmapCache.get(ImageLoader.getEmoticonNames().get(key));
                
                if (bitmap != null)
                {
                    ImageSpan span = new ImageSpan(mActivityReference.get(), bitmap);
                    
                    SpannableString sp = new SpannableString(key);
                    
                    sp.setSpan(span, 0, key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    
                    mContentEditText.append(sp);
                    
                    mBuilder = null;
                }
                
            }
            else
            {
                
                if (mBuilder == null)
                {
                    // With no cached builder, the raw key is inserted, replace() re-spans the
                    // whole text, and the cursor goes after the key: "ab" with cursor 1 and key
                    // "[smile]" becomes "a[smile]b" with cursor 8.
                    et.insert(index, key);
                    
                    mContentEditText.setText(replace(mContentEditText.getText()));
                    
                    mContentEditText.setSelection(index + key.length());
                }
                else
                {
                    // With a cached builder, only the new key is spanned and inserted, with no
                    // full re-scan; nothing changes if its bitmap is not cached.
                    bitmap = (Bitmap)ImageLoader.bitmapCache.get(ImageLoader.getEmoticonNames().get(key));
                    
                    if (bitmap != null)
                    {
                        
                        ImageSpan span = new ImageSpan(mActivityReference.get(), bitmap);
                        mBuilder.insert(index, key);
                        
                        this.mBuilder.setSpan(span, index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        
                        mContentEditText.setText(mBuilder);
                        
                        mContentEditText.setSelection(index + key.length());
                        
                    }
                }
            }
            
        }
    }
    
    protected void updataScreenGif(int first, int last)
    {
        // Forwards to the subclass hook.
        onUpdateScreenGif(first, last);
    }
    
}
