/*
 * Static conversions between fetched models and the entities from the greendao package, for
 * products, constellations, news items and subscription logs. The two merge methods fold a freshly
 * fetched entity into a stored one. A non-empty remote value overwrites the stored value, an empty
 * one leaves it, and the stored object itself is changed and returned. toSubscribeLog is the only
 * method here that reads the database, through SQLiteManager.
 */
package app.device.settings;

import android.text.TextUtils;

import com.zalrelin.star.inour.sky.app.bean.NewsModel;
import com.zalrelin.star.inour.sky.app.beans.SubscribeMessage;
import com.zalrelin.star.inour.sky.app.greendao.Constellation;
import com.zalrelin.star.inour.sky.app.greendao.NewsBeans;
import com.zalrelin.star.inour.sky.app.greendao.ProductBean;
import com.zalrelin.star.inour.sky.app.greendao.SubscribeLog;
import com.zalrelin.star.inour.sky.app.greendao.SubscribeLogDao;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;
import com.zalrelin.star.inour.sky.app.repository.beans.ProductItem;

import org.greenrobot.greendao.query.QueryBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BeanMapper {

    /**
     * Copies each ProductItem field onto a new ProductBean, with some renames: productId becomes
     * the bean id, purchasingId becomes productId, and the vip price and vip purchase id go to the
     * pro fields. The byte count is turned into display text by SizeFormatter, so 1536 is stored
     * as "1.5KB". No field is checked, and a null item throws.
     */
    public static ProductBean toProductBean(ProductItem productItem) {
        ProductBean productBean = new ProductBean();
        productBean.setId(productItem.productId);
        productBean.setUuid(productItem.uuid);
        productBean.setSearch(productItem.search);
        productBean.setProductType(productItem.type);
        productBean.setCulture(productItem.culture);
        productBean.setTitle(productItem.title);
        productBean.setDetails(productItem.details);
        productBean.setIntroduction(productItem.introduction);
        productBean.setPrice(productItem.price);
        productBean.setProductId(productItem.purchasingId);
        productBean.setProPrice(productItem.vipPrice);
        productBean.setProProductId(productItem.vipPurchasingId);
        productBean.setPicUrl(productItem.picUrl);
        productBean.setPicDetailsUrl(productItem.picDetailsUrl);
        productBean.setProductUrl(productItem.productUrl);
        productBean.setSize(SizeFormatter.formatSize(productItem.size));
        productBean.setCreateTime(new Date(productItem.createTime));

        return productBean;
    }

    /**
     * Merges into oldBean and returns it. When one side is null the other is returned unchanged,
     * so two nulls give null. For each text field a non-empty remote value wins and otherwise the
     * stored one stays. For example, a remote pic of "" with a stored pic of "a.png" keeps
     * "a.png". Fields not listed here are never taken from the remote bean.
     */
    public static Constellation mergeConstellation(Constellation remoteBean, Constellation oldBean) {
        if (oldBean == null) {
            return remoteBean;
        }
        if (remoteBean == null) {
            return oldBean;
        }
        // TextUtils.isEmpty treats null and "" alike, so a field missing from the remote bean
        // counts as empty and cannot clear a stored value.
        oldBean.setPic(TextUtils.isEmpty(remoteBean.getPic()) ? oldBean.getPic() : remoteBean.getPic());
        oldBean.setWiki(TextUtils.isEmpty(remoteBean.getWiki()) ? oldBean.getWiki() : remoteBean.getWiki());
        oldBean.setDetails(TextUtils.isEmpty(remoteBean.getDetails()) ? oldBean.getDetails() : remoteBean.getDetails());
        oldBean.setPronunciation(TextUtils.isEmpty(remoteBean.getPronunciation()) ? oldBean.getPronunciation() : remoteBean.getPronunciation());
        oldBean.setMeaning(TextUtils.isEmpty(remoteBean.getMeaning()) ? oldBean.getMeaning() : remoteBean.getMeaning());
        oldBean.setGenitive(TextUtils.isEmpty(remoteBean.getGenitive()) ? oldBean.getGenitive() : remoteBean.getGenitive());
        oldBean.setAbbreviation(TextUtils.isEmpty(remoteBean.getAbbreviation()) ? oldBean.getAbbreviation() : remoteBean.getAbbreviation());
        oldBean.setAsterism(TextUtils.isEmpty(remoteBean.getAsterism()) ? oldBean.getAsterism() : remoteBean.getAsterism());
        oldBean.set_$ConstellationFamily264(TextUtils.isEmpty(remoteBean.get_$ConstellationFamily264()) ? oldBean.get_$ConstellationFamily264() : remoteBean.get_$ConstellationFamily264());
        oldBean.setHemisphere(TextUtils.isEmpty(remoteBean.getHemisphere()) ? oldBean.getHemisphere() : remoteBean.getHemisphere());
        oldBean.setQuadrant(TextUtils.isEmpty(remoteBean.getQuadrant()) ? oldBean.getQuadrant() : remoteBean.getQuadrant());
        oldBean.set_$BestViewingMonth102(TextUtils.isEmpty(remoteBean.get_$BestViewingMonth102()) ? oldBean.get_$BestViewingMonth102() : remoteBean.get_$BestViewingMonth102());
        oldBean.set_$RightAscensionAvg36(TextUtils.isEmpty(remoteBean.get_$RightAscensionAvg36()) ? oldBean.get_$RightAscensionAvg36() : remoteBean.get_$RightAscensionAvg36());
        oldBean.set_$DeclinationAvg104(TextUtils.isEmpty(remoteBean.get_$DeclinationAvg104()) ? oldBean.get_$DeclinationAvg104() : remoteBean.get_$DeclinationAvg104());
        oldBean.set_$MeteorShowers92(TextUtils.isEmpty(remoteBean.get_$MeteorShowers92()) ? oldBean.get_$MeteorShowers92() : remoteBean.get_$MeteorShowers92());
        oldBean.set_$BrightestStar104(TextUtils.isEmpty(remoteBean.get_$BrightestStar104()) ? oldBean.get_$BrightestStar104() : remoteBean.get_$BrightestStar104());
        // This count is numeric, so zero stands for empty and keeps the stored one.
        oldBean.set_$StarsWithPlanets71(remoteBean.get_$StarsWithPlanets71() == 0 ? oldBean.get_$StarsWithPlanets71() : remoteBean.get_$StarsWithPlanets71());
        oldBean.set_$MessierCatalogObjects201(TextUtils.isEmpty(remoteBean.get_$MessierCatalogObjects201()) ? oldBean.get_$MessierCatalogObjects201() : remoteBean.get_$MessierCatalogObjects201());
        oldBean.set_$CaldwellCatalogObjects27(TextUtils.isEmpty(remoteBean.get_$CaldwellCatalogObjects27()) ? oldBean.get_$CaldwellCatalogObjects27() : remoteBean.get_$CaldwellCatalogObjects27());
        oldBean.setBrightest(TextUtils.isEmpty(remoteBean.getBrightest()) ? oldBean.getBrightest() : remoteBean.getBrightest());
        oldBean.setOrigin(TextUtils.isEmpty(remoteBean.getOrigin()) ? oldBean.getOrigin() : remoteBean.getOrigin());
        return oldBean;
    }

    /**
     * Builds a news entity from a fetched model. publishedAt is parsed with the pattern below in
     * the default locale and time zone. Text in another layout, such as one with a T between date
     * and time, throws ParseException. That exception is only printed, so pubDate is not set while
     * the title and other fields are still copied.
     */
    public static NewsBeans toNewsBean(NewsModel source) {
        NewsBeans target = new NewsBeans();
        target.setPicture(source.getUrlToImage());
        target.setLink(source.getUrl());
        target.setAuthor(source.getAuthor());
        target.setDescription(source.getDescription());

        SimpleDateFormat dateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            target.setPubDate(dateFormat.parse(source.getPublishedAt()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        target.setTitle(source.getTitle());
        return target;
    }

    /**
     * A missing pubDate becomes an empty publishedAt. source is always set to the fixed site name,
     * whatever the item's origin was.
     */
    public static NewsModel toNewsModel(NewsBeans source) {
        NewsModel target = new NewsModel();
        target.setUrlToImage(source.getPicture());
        target.setUrl(source.getLink());
        target.setAuthor(source.getAuthor());
        target.setDescription(source.getDescription());

        SimpleDateFormat dateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Uses the same pattern as toNewsBean, so a stored date turns back into text that
        // toNewsBean can parse again.
        target.setPublishedAt(source.getPubDate() == null ? "" : dateFormat.format(source.getPubDate()));
        target.setSource("universetoday.com");
        target.setTitle(source.getTitle());
        return target;
    }


    /**
     * Same null rules as mergeConstellation: the non-null side is returned, and oldProduct is
     * changed in place. id, uuid, price and productId are never touched here, so the stored values
     * of those stay as they were.
     */
    public static ProductBean mergeProduct(ProductBean remoteProduct, ProductBean oldProduct) {
        if (oldProduct == null) {
            return remoteProduct;
        }

        if (remoteProduct == null) {
            return oldProduct;
        }

        oldProduct.setProductType(TextUtils.isEmpty(remoteProduct.getProductType())
                ? oldProduct.getProductType() : remoteProduct.getProductType());
        oldProduct.setTitle(TextUtils.isEmpty(remoteProduct.getTitle())
                ? oldProduct.getTitle() : remoteProduct.getTitle());
        oldProduct.setDetails(TextUtils.isEmpty(remoteProduct.getDetails())
                ? oldProduct.getDetails() : remoteProduct.getDetails());
        oldProduct.setIntroduction(TextUtils.isEmpty(remoteProduct.getIntroduction())
                ? oldProduct.getIntroduction() : remoteProduct.getIntroduction());

        oldProduct.setPicUrl(TextUtils.isEmpty(remoteProduct.getPicUrl())
                ? oldProduct.getPicUrl() : remoteProduct.getPicUrl());
        oldProduct.setPicDetailsUrl(TextUtils.isEmpty(remoteProduct.getPicDetailsUrl())
                ? oldProduct.getPicDetailsUrl() : remoteProduct.getPicDetailsUrl());
        oldProduct.setProductUrl(TextUtils.isEmpty(remoteProduct.getProductUrl())
                ? oldProduct.getProductUrl() : remoteProduct.getProductUrl());
        oldProduct.setSize(TextUtils.isEmpty(remoteProduct.getSize())
                ? oldProduct.getSize() : remoteProduct.getSize());

        oldProduct.setSearch(TextUtils.isEmpty(remoteProduct.getSearch())
                ? oldProduct.getSearch() : remoteProduct.getSearch());
        oldProduct.setCulture(TextUtils.isEmpty(remoteProduct.getCulture())
                ? oldProduct.getCulture() : remoteProduct.getCulture());
        oldProduct.setProProductId(TextUtils.isEmpty(remoteProduct.getProProductId())
                ? oldProduct.getProProductId() : remoteProduct.getProProductId());
        oldProduct.setProPrice(TextUtils.isEmpty(remoteProduct.getProPrice())
                ? oldProduct.getProPrice() : remoteProduct.getProPrice());
        // Unlike the text fields, createTime is replaced whenever the remote bean has any Date at
        // all.
        oldProduct.setCreateTime(remoteProduct.getCreateTime() != null
                ? remoteProduct.getCreateTime() : oldProduct.getCreateTime());

        // These three are copied without a check, so the remote values replace the stored ones
        // even when they hold a default value.
        oldProduct.setType(remoteProduct.getType());
        oldProduct.setIsGrounded(remoteProduct.getIsGrounded());
        oldProduct.setPriority(remoteProduct.getPriority());
        return oldProduct;
    }

    /**
     * Builds a new SubscribeLog from the message rather than returning the stored row. It first
     * runs a query on the calling thread for rows with the same uuid. The result is returned, not
     * saved.
     */
    public static SubscribeLog toSubscribeLog(SubscribeMessage subscribeMessage) {
        QueryBuilder<SubscribeLog> queryBuilder = SQLiteManager.getInstance().getSubscribeLogDao().queryBuilder();
        queryBuilder.where(SubscribeLogDao.Properties.Uuid.eq(subscribeMessage.getUuid()));
        List<SubscribeLog> subscribeLogList = queryBuilder.list();

        // Keep the update time of an already stored log for this uuid
        long ts = System.currentTimeMillis();
        // Only the first match counts; if several rows share the uuid, the rest are ignored.
        if (!subscribeLogList.isEmpty()) {
            SubscribeLog initLog = subscribeLogList.get(0);
            ts = initLog.getUpdateTime();
        }

        return new SubscribeLog(subscribeMessage.getUuid(),
                subscribeMessage.getPurchasingId(),
                subscribeMessage.getType(),
                subscribeMessage.getIsSubscribe(), ts);
    }
}
