/*
 * Fetches the driver's rating breakdown and shows both the list and a weighted average rounded to
 * one decimal place. Each MRating contributes its star value multiplied by its order count.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.model.MRating;
import com.zalronia.colorful.travel.driver.view.RatingView;

import java.math.BigDecimal;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RatingPresenter extends BasePresenter<RatingView> {

    public RatingPresenter(RatingView ratingView) {
        super(ratingView);
    }

    public void loadRatings() {
        applyResponseWithLifecycle(view.getActivity(), createService(DriverApi.class).getDriverEvaluateScore(view.getUserToken(), view.getDriverId()))
                .subscribe(new Observer<List<MRating>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MRating> mRatings) {
                        // starts from one default five-star rating, which is dropped once real ratings exist
                        int totalStars = 5;
                        int ratingPersons = 1;
                        // Entries with zero stars are skipped. For example, {4 stars, 2 orders},
                        // {5 stars, 1 order} and {0 stars, 3 orders} give 5+8+5 = 18 stars over
                        // 1+2+1 = 4 people before the default is removed.
                        for (MRating mRating : mRatings) {
                            if (mRating.getStarNum() != 0) {
                                totalStars = totalStars + mRating.getStarNum() * mRating.getOrderNum();
                                ratingPersons = ratingPersons + mRating.getOrderNum();
                            }
                        }

                        // The default five-star vote is removed only when some real rating was
                        // counted. An empty list, or one with only zero-star entries, keeps it and
                        // averages 5/1 = 5.0. In the example above this step leaves 13 stars over
                        // 3 people.
                        if (ratingPersons > 1) {
                            totalStars = totalStars - 5;
                            ratingPersons = ratingPersons - 1;
                        }
                        float ratings = (float) totalStars / (float) ratingPersons;
                        BigDecimal bigDecimal = new BigDecimal(ratings);

                        // Half-up rounding to one decimal turns 13/3 = 4.333… into 4.3.
                        ratings = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        view.showAverageRating(ratings);
                        view.showRatings(mRatings);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the activity's showToast rather than to a RatingView
                        // method.
                        view.getActivity().showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
