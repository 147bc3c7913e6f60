/*
 * Builds the mall screen: a horizontal navigator strip and a vertical list of book bags. Each is
 * backed by a list this fragment owns and passes to its adapter. onCreateView asks the presenter
 * for the navigator, and results come back through setNavigator and setBagComplex. Those methods
 * refill the lists in place and notify the adapters on the UI thread. Clicking a navigator entry
 * hands its id to the presenter's home request.
 */
package com.fenvator.hgzs.android.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvator.hgzs.android.R;
import com.fenvator.hgzs.android.adapter.BagComplexAdapter;
import com.fenvator.hgzs.android.adapter.MallNavigatorAdapter;
import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.bean.BagComplexBean;
import com.fenvator.hgzs.android.bean.BookBean;
import com.fenvator.hgzs.android.bean.NavigatorBean;
import com.fenvator.hgzs.android.log.NativeLog;
import com.fenvator.hgzs.android.log.impl.NativeLogImpl;
import com.fenvator.hgzs.android.presenter.MallPresenter;
import com.fenvator.hgzs.android.presenter.impl.MallPresenterImpl;
import com.fenvator.hgzs.android.view.MallView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class MallFragment extends BaseFragment implements MallView {

    private RecyclerView rvNavigator;

    private List<NavigatorBean> navigatorBeanList = new ArrayList<>();

    private MallNavigatorAdapter mallNavigatorAdapter;

    private RecyclerView rvBag;

    private List<BagComplexBean> bagComplexBeanList = new ArrayList<>();

    private BagComplexAdapter bagComplexAdapter;

    private MallPresenter mallPresenter;

    private NativeLog nativeLog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_mall, null);
        // 导航栏
        rvNavigator = view.findViewById(R.id.rv_navigator);
        // The navigator strip scrolls horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvNavigator.setLayoutManager(linearLayoutManager);
        mallNavigatorAdapter = new MallNavigatorAdapter(navigatorBeanList, this);
        rvNavigator.setAdapter(mallNavigatorAdapter);
        // The presenter is created and queried only after the navigator adapter exists, so
        // setNavigator has an adapter to notify.
        mallPresenter = new MallPresenterImpl(this);
        mallPresenter.navigator();
        // 标题搜索
        Button btnSearch = view.findViewById(R.id.btn_search);
        // The search button opens WebActivity on the search page, marked as coming from the mall.
        btnSearch.setOnClickListener(v -> {
            Intent intent = new Intent(CustomApplication.getContext(), WebActivity.class);
            intent.putExtra("url", "http://web.reader.example/search?from=mall");
            startActivity(intent);
        });
        // 商城列表
        rvBag = view.findViewById(R.id.rv_bag);
        LinearLayoutManager bagLayoutManager = new LinearLayoutManager(getActivity());
        bagLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBag.setLayoutManager(bagLayoutManager);
        bagComplexAdapter = new BagComplexAdapter(bagComplexBeanList);
        rvBag.setAdapter(bagComplexAdapter);
        nativeLog = new NativeLogImpl();
        return view;
    }

    /**
     * 渲染导航栏
     * @param navigatorBeanList
     */
    @Override
    public void setNavigator(List<NavigatorBean> navigatorBeanList) {
        // A fragment detached from its activity has no UI thread to post to, so the result is
        // dropped.
        if(getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // A null list is reported through onServerFail and leaves the current navigator
            // unchanged. An empty list clears it.
            if(navigatorBeanList == null) {
                onServerFail("未进行有效配置");
                return;
            }
            // The list is cleared and refilled rather than replaced, because the adapter holds
            // this same list object.
            this.navigatorBeanList.clear();
            this.navigatorBeanList.addAll(navigatorBeanList);
            mallNavigatorAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 渲染书袋列表
     * @param bagComplexBeanList
     */
    @Override
    public void setBagComplex(List<BagComplexBean> bagComplexBeanList) {
        if(getActivity() == null) {
            return;
        }
        // 过滤掉书本数量为0的书袋
        List<BagComplexBean> list = bagComplexBeanList.stream().filter(item -> (item.getBooks().size() != 0)).collect(Collectors.toList());
        // Bags with no books are filtered out. Each remaining bag then logs one book-show event
        // with its book ids, the selected navigator's id and the bag id. For example, bags holding
        // 2, 0 and 1 books give a list of two and two log calls.
        for(BagComplexBean bagComplexBean: list) {
            ArrayList<Long> bookIds = new ArrayList<>();
            for(BookBean book: bagComplexBean.getBooks()) {
                bookIds.add(book.getId());
            }
            // The navigator id comes from the adapter's current position, so navigatorBeanList
            // must already hold that entry.
            Long navigatorId = navigatorBeanList.get(mallNavigatorAdapter.getCurrentPosition()).getId();
            nativeLog.logBookShow(bookIds, "pageshop", navigatorId, bagComplexBean.getBag().getId(), 1);
        }
        // Only the list swap and notify run on the UI thread; the filtering and logging above run
        // on the caller's thread.
        getActivity().runOnUiThread(() -> {
            this.bagComplexBeanList.clear();
            this.bagComplexBeanList.addAll(list);
            bagComplexAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 顶部 navigator 点击时，调用
     * @param navigatorBean
     */
    @Override
    public void clickNavigator(NavigatorBean navigatorBean) {
        mallPresenter.home(navigatorBean.getId());
    }
}
