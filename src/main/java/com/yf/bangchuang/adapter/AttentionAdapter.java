/*
 * Binds User records to attention_item rows, recycling row views through a holder kept in each
 * view's tag. A row shows the name, a gender icon, a city/industry or city/vocation line, an
 * avatar loaded asynchronously by Universal Image Loader, and a follow-state button. The mode
 * passed in also decides whether a third line shows distance or mobile. City, industry and
 * vocation names are resolved from ids through app-wide lists in BaseApplication, each filled from
 * ParameterDao whenever it is found empty.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.domain.Parameter;
import com.yf.bangchuang.model.CityModel;
import com.yf.bangchuang.model.IndustryModel;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.model.VocationModel;
import com.yf.bangchuang.view.RoundImageView;

import java.util.List;

public class AttentionAdapter extends ArrayAdapter<User> {
    List<User> users;
    /**
     * Overwritten on each getView call, so it holds the row bound most recently, not a selection.
     */
    User user;
    /**
     * Passed to ArrayAdapter as its resource argument and also compared with 3 and 5 in getView to
     * choose the third text line.
     */
    int mode = 0;
    private int screenWidth;
    private float density;
    private LayoutInflater inflater;
    protected Context context;
    /**
     * Created only when a lookup finds its list empty, and reassigned by each lookup that loads.
     */
    private ParameterDao dbHelper;
    private DisplayImageOptions imageOptions;

    public AttentionAdapter(Context context, int mode,
                            List<User> users, int screenWidth, float density) {
        super(context, mode, users);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.users = users;
        this.mode = mode;
        this.screenWidth = screenWidth;
        this.density = density;
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_photo_sec) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.ic_photo_sec) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.ic_photo_sec) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build(); // 构建完成
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A ViewHolder keeps references to children views to avoid unneccessary
        // calls
        // to findViewById() on each row.
        ItemViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no
        // need
        // to re-inflate it. We only inflate a new View when the view supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.attention_item, null);

            // Creates a ViewHolder and store references to the child views
            // we want to bind data to.
            holder = new ItemViewHolder(this);
            holder.avatar = (RoundImageView) convertView
                    .findViewById(R.id.avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.genderImage = (ImageView) convertView
                    .findViewById(R.id.imggender);
            holder.secondaryText = (TextView) convertView
                    .findViewById(R.id.message);
            holder.actionButton = (Button) convertView
                    .findViewById(R.id.btnattention);
            holder.tertiaryText = (TextView) convertView
                    .findViewById(R.id.location);
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Bind the data efficiently with the holder.

        user = getItem(position);
        // Listeners receive the position rather than the User, and new ones replace the old
        // listeners every time a recycled row is rebound.
        holder.actionButton.setOnClickListener(new UserClickListener(this,
                position));
        holder.avatar.setOnClickListener(new UserActionClickListener(this, position));

        holder.nameText.setText(user.getUsername());
        // Gender "1" picks the male icon; every other value, including empty, picks the female
        // one.
        if ("1".equals(user.getGender())) {
            holder.genderImage.setBackgroundResource(R.drawable.ic_male);
        } else {
            holder.genderImage.setBackgroundResource(R.drawable.ic_female);
        }
        // Usertype "1" pairs the city with the industry name, and any other type pairs it with the
        // vocation name. An id with no match yields "", so a found city with an unknown industry
        // shows as the city name followed by a bare slash.
        if ("1".equals(user.getUsertype())) {
            holder.secondaryText.setText(getCityName(user.getCityid()) + "/"
                    + getIndustryName(user.getIndustryid()));
        } else {
            holder.secondaryText.setText(getCityName(user.getCityid()) + "/"
                    + getVocationName(user.getVocationid()));
        }

        // Mode 3 shows the distance with a metres suffix, so 250 becomes "250米". Mode 5 shows the
        // mobile number. Other modes don't set tertiaryText here.
        if(mode==3)
        {
            holder.tertiaryText.setText(user.getDistance()+"米");
        }
        if(mode==5)
        {
            holder.tertiaryText.setText(user.getMoblie());
        }
        // An empty avatar URL cancels any load still running for this recycled ImageView, so a
        // previous user's picture can't land on it. A gender placeholder is shown instead.
        if ("".equals(user.getAvater())) {
            ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
            if ("1".equals(user.getGender())) {
                holder.avatar
                        .setImageResource(R.drawable.ic_photo_man);
            } else {
                holder.avatar
                        .setImageResource(R.drawable.ic_photo_woman);
            }
        } else {
            ImageLoader.getInstance().displayImage(
                    user.getAvater(), holder.avatar, imageOptions);
        }

        // Isattention "1" labels the button as followed; anything else labels it as not followed.
        if ("1".equals(user.getIsattention())) {
            holder.actionButton.setText("已关注");
        } else {
            holder.actionButton.setText("未关注");
        }
        return convertView;
    }

    /**
     * Looks up a city name by id in BaseApplication.cityModels, loading parameter type "1" into
     * that list when it is empty. The first matching id wins, and "" is returned when none
     * matches. Since loading depends only on emptiness, an empty table is re-queried on every
     * call.
     */
    private String getCityName(String cityid) {
        String cityName = "";
        if (BaseApplication.cityModels.size() <= 0) {
            dbHelper = new ParameterDao(this.context);
            BaseApplication.cityModels.clear();
            for (Parameter parameter : dbHelper.getParametersList("1")) {
                CityModel cityModel = new CityModel();
                cityModel.setCityid(parameter.getPid());
                cityModel.setCityname(parameter.getPname());
                BaseApplication.cityModels.add(cityModel);
            }
        }
        for (CityModel model : BaseApplication.cityModels) {
            // equals is called on the argument, so cityid must be non-null.
            if (cityid.equals(model.getCityid())) {
                cityName = model.getCityname();
                break;
            }
        }
        return cityName;
    }

    /**
     * Same lazy load and linear scan as getCityName, over parameter type "2" into industryModels.
     */
    private String getIndustryName(String industryid) {
        String industryName = "";
        if (BaseApplication.industryModels.size() <= 0) {
            dbHelper = new ParameterDao(this.context);
            BaseApplication.industryModels.clear();
            for (Parameter parameter : dbHelper.getParametersList("2")) {
                IndustryModel industryModel = new IndustryModel();
                industryModel.setIndustryid(parameter.getPid());
                industryModel.setIndustryname(parameter.getPname());
                BaseApplication.industryModels.add(industryModel);
            }
        }
        for (IndustryModel model : BaseApplication.industryModels) {
            if (industryid.equals(model.getIndustryid())) {
                industryName = model.getIndustryname();
                break;
            }
        }
        return industryName;
    }

    /**
     * Same pattern over parameter type "3" into vocationModels. The list is app-wide, so whatever
     * fills it first decides the names shown here.
     */
    private String getVocationName(String vocationid) {
        String vocationName = "";
        if (BaseApplication.vocationModels.size() <= 0) {
            dbHelper = new ParameterDao(this.context);
            BaseApplication.vocationModels.clear();
            for (Parameter parameter : dbHelper.getParametersList("3")) {
                VocationModel vocationModel = new VocationModel();
                vocationModel.setVocaid(parameter.getPid());
                vocationModel.setVoname(parameter.getPname());
                BaseApplication.vocationModels.add(vocationModel);
            }
        }
        for (VocationModel model : BaseApplication.vocationModels) {
            if (vocationid.equals(model.getVocaid())) {
                vocationName = model.getVoname();
                break;
            }
        }
        return vocationName;

    }
}
