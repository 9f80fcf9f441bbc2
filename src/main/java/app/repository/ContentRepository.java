/*
 * Contract for content lists: one Observable of tab sections and one of banner sections, each
 * emitting a whole list.
 */
package app.repository;

import com.zalrelin.star.inour.sky.app.greendao.BannerSection;
import com.zalrelin.star.inour.sky.app.greendao.Section;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface ContentRepository {

    Observable<List<Section>> getSections();

    Observable<List<BannerSection>> getBanners();
}
