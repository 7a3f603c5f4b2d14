/*
 * Shows a grid of video categories with pull-to-refresh. The data comes from an ApiRequest whose
 * CategoryListCallback fills this fragment's adapter and stops its spinner. onCreateView keeps the
 * root view and inflater; onActivityCreated then wires the grid, tips and listeners and starts the
 * first load. Every refresh or error-tip tap reloads the whole list, and tapping a cell opens a
 * CountryCategoryPage for that category.
 */
package com.calbelio.vdownloader.country.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.f.countrycategory.CountryCategoryPage;
import com.calbelio.vdownloader.home.HomeTabFragment;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.view.PullRefreshLayout;

import java.util.Map;

/**
 * 分类视图
 */
public class CategoryFragment extends HomeTabFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullRefreshLayout.OnRefreshListener {
    // 主页面
    private MainActivity activity;

    // 视图
    private View rootView;
    private LayoutInflater inflater;

    // 下拉刷新组件
    PullRefreshLayout refreshLayout;
    // 分类列表控件
    private GridView gridView;
    // 分类列表适配器
    CategoryAdapter adapter;

    // 视图分类列表时的加载提示控件和错误提示控件
    private View tipsView, errorTipsView;

    // 默认的分类数据
    private final String defaultCategoryJson = "{\"status\":1,\"data\":[\n{\"category_id\":4,\"name\":\"Comedy\",\"icon\":\"\"},\n{\"category_id\":6,\"name\":\"Entertainment\",\"icon\":\"\"},\n{\"category_id\":9,\"name\":\"Music\",\"icon\":\"\"},\n{\"category_id\":12,\"name\":\"Sports\",\"icon\":\"\"},\n{\"category_id\":1,\"name\":\"Cartoon\",\"icon\":\"\"},\n{\"category_id\":7,\"name\":\"Game\",\"icon\":\"\"},\n{\"category_id\":3,\"name\":\"Fashion\",\"icon\":\"\"},\n{\"category_id\":5,\"name\":\"Lifestyle\",\"icon\":\"\"},\n{\"category_id\":10,\"name\":\"News\",\"icon\":\"\"},\n{\"category_id\":11,\"name\":\"Education\",\"icon\":\"\"},\n{\"category_id\":13,\"name\":\"Tech\",\"icon\":\"\"},\n{\"category_id\":2,\"name\":\"Automotive\",\"icon\":\"\"}\n]}";

    /**
     * 初级分类图标资源的映射
     */
    private final Map<String, Integer> iconMap = new CategoryIconMap(this);

    /**
     * 构造视图
     */
    public CategoryFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.country_category_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a MainActivity or this cast throws.
        activity = (MainActivity) getActivity();

        // 设置下拉刷新监听器
        refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.prl);
        refreshLayout.setOnRefreshListener(this);

        gridView = (GridView) rootView.findViewById(R.id.gv_country_category);
        adapter = new CategoryAdapter(activity);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // 分类列表加载提示控件和加载错误提示控件
        tipsView = rootView.findViewById(R.id.tv_loading_tips);
        errorTipsView = rootView.findViewById(R.id.tv_error_tips);
        errorTipsView.setOnClickListener(this);

        loadCategories();
    }

    // ---------- 获取数据 ----------

    /**
     * 加载分类
     */
    private void loadCategories() {
        // No request is made until onActivityCreated has set these views and the adapter.
        if (tipsView == null || errorTipsView == null || refreshLayout == null
                || adapter == null) return;
        // The loading tip appears only while the grid is empty.
        if (adapter.getCount() > 0) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
        }
        errorTipsView.setVisibility(View.GONE);

        refreshLayout.setRefreshStyle(2);
        // The spinner is turned on for every load, not only for a pull; the callback always turns
        // it off.
        refreshLayout.setRefreshing(true);

        ApiRequest service = new ApiRequest();
        // There is no paging: the response replaces the adapter's whole content.
        service.setup("url_global_all_category", 12, new CategoryListCallback(this));
        service.execute2();
    }

    /**
     * 获取某个分类的本地图标资源
     *
     * @param id   分类 ID
     * @param icon 在线的网络图标
     * @return 本地图标资源，如果返回-1，表示使用在线图标
     */
    final int resolveIconRes(String id, String icon) {
        // An empty icon picks a local drawable and a non-empty one gives -1. For example, id "9"
        // with icon "" gives the music drawable, id "99" with icon "" gives the default image, and
        // any id with an icon URL gives -1.
        return TextUtils.isEmpty(icon) ? iconMap.containsKey(id) ? iconMap.get(id) :
                R.drawable.image_default_livetv : -1;
    }

    /**
     * 如果分类的数据为空，显示错误提示控件，反之错误提示和加载提示控件都不显示
     */
    final void updateEmptyTips() {
        // Runs after every response. An empty grid shows the error tip, and tapping it starts a
        // new load.
        if (adapter == null || errorTipsView == null || tipsView == null) return;
        tipsView.setVisibility(View.GONE);
        if (adapter.getCount() > 0) {
            errorTipsView.setVisibility(View.GONE);
        } else {
            errorTipsView.setVisibility(View.VISIBLE);
        }
    }

    // ---------- 接口实现 ----------

    // ---------- PullRefreshLayout.OnRefreshListener ----------

    /**
     * 当下拉刷新时执行
     */
    @Override
    public void onRefresh() {
        if (refreshLayout != null && activity != null) {
            // Without a network, the spinner is stopped at once and no request is made.
            if (CommonUtils.isNetworkAvailable(activity)) {
                loadCategories();
            } else {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    // ---------- View.OnClickListener ----------

    /**
     * 默认点击事件的响应
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_error_tips: // 分类加载出错后，点击，进行重新加载
                loadCategories();
                break;
            default:
                break;
        }
    }

    // ---------- AdapterView.OnItemClickListener ----------

    /**
     * 当点击分类列表视图的列表项时触发该函数。构造分类页
     *
     * @param parent   发生点击动作的 AdapterView
     * @param view     在 AdapterView 中被点击的视图
     * @param position 视图在 adapter 中的位置
     * @param id       被点击的元素的行 ID
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter == null || activity == null) return;
        CountryCategoryData category = adapter.getCategory(position);
        if (category != null) {
            // The page receives the tapped category, and the event records its id.
            new CountryCategoryPage(activity, category).hideAndShowPrevious(true);
            AnalyticsManager.getInstance().track("country_category_item", "id", category.getId());
        }
    }

    @Override
    protected void onSelectedChanged(boolean selected) {
        super.onSelectedChanged(selected);
        if (selected) {
            // Each time this tab is selected, the grid jumps back to the first cell.
            scrollToTop();
        }
    }

    public void scrollToTop() {
        if (gridView != null) gridView.setSelection(0);
    }

}
