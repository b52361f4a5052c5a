/*
 * Registers each data-binding layout once, in a static block, under both its resource id and its
 * root tag string, then answers the binding lookups made through DataBindingUtil. getDataBinder
 * first finds the factory by layout id and returns null when the id is not registered. It then
 * checks that the inflated root's tag names that same layout before calling the factory.
 * getLayoutId goes the other way, from tag to id. Both maps are filled only in the static block
 * and are only read after that.
 */
package com.briralia.handshop;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briralia.handshop.databinding.ActComposeBindingImpl;
import com.briralia.handshop.databinding.CommonTitleLayoutBindingImpl;
import com.briralia.handshop.databinding.FraOpusPreviewBindingImpl;
import com.briralia.handshop.databinding.FraTemplateEditBindingImpl;
import com.briralia.handshop.databinding.LayoutDeliveryMethodBindingImpl;

import java.util.HashMap;

/**
 * Maps each data-binding layout to its binding, as the generated mapper would. The layout's root must carry
 * android:tag="layout/NAME_0" (written as the data-binding compiler leaves it).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /** Makes the binding of an inflated layout: an XxxBindingImpl constructor. */
    public interface Factory {
        /**
         * Matches a constructor that takes a DataBindingComponent and the root view, which is why
         * each entry below can be a BindingImpl::new reference.
         */
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    private static final SparseArray<Factory> FACTORIES = new SparseArray<>();
    /**
     * Maps a tag string to a layout id; the same map checks tags in getDataBinder and answers
     * getLayoutId.
     */
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

    /**
     * Derives the tag from the name: add("fra_white_list", ...) stores the key
     * "layout/fra_white_list_0". A repeated id or name replaces the earlier entry.
     */
    private static void add(String name, int layoutId, Factory factory) {
        FACTORIES.put(layoutId, factory);
        LAYOUT_IDS.put("layout/" + name + "_0", layoutId);
    }

    static {
        // One line per data-binding layout: name, id, binding constructor (keep them in alphabetical order).
        add("act_compose", R.layout.act_compose, ActComposeBindingImpl::new);
        add("common_title_layout", R.layout.common_title_layout, CommonTitleLayoutBindingImpl::new);
        // Bindings not imported above are written with their full package name; each still needs
        // the same two-argument constructor.
        add("dialog_add_coupon_remark", R.layout.dialog_add_coupon_remark, com.briralia.handshop.databinding.DialogAddCouponRemarkBindingImpl::new);
        add("dialog_task_target_settings", R.layout.dialog_task_target_settings, com.briralia.handshop.databinding.DialogTaskTargetSettingsBindingImpl::new);
        add("fra_opus_preview", R.layout.fra_opus_preview, FraOpusPreviewBindingImpl::new);
        add("fra_staff_promote", R.layout.fra_staff_promote, com.briralia.handshop.databinding.FraStaffPromoteBindingImpl::new);
        add("fra_staff_task_center", R.layout.fra_staff_task_center, com.briralia.handshop.databinding.FraStaffTaskCenterBindingImpl::new);
        add("fra_template_edit", R.layout.fra_template_edit, FraTemplateEditBindingImpl::new);
        add("fra_white_list", R.layout.fra_white_list, com.briralia.handshop.databinding.FraWhiteListBindingImpl::new);
        add("frag_task_excitation_list", R.layout.frag_task_excitation_list, com.briralia.handshop.databinding.FragTaskExcitationListBindingImpl::new);
        add("item_aside_info", R.layout.item_aside_info, com.briralia.handshop.databinding.ItemAsideInfoBindingImpl::new);
        add("item_org_home_course_moment_style_grid", R.layout.item_org_home_course_moment_style_grid, com.briralia.handshop.databinding.ItemOrgHomeCourseMomentStyleGridBindingImpl::new);
        add("item_org_home_course_moment_style_list", R.layout.item_org_home_course_moment_style_list, com.briralia.handshop.databinding.ItemOrgHomeCourseMomentStyleListBindingImpl::new);
        add("item_ranking_setting_info", R.layout.item_ranking_setting_info, com.briralia.handshop.databinding.ItemRankingSettingInfoBindingImpl::new);
        add("item_reward_info1", R.layout.item_reward_info1, com.briralia.handshop.databinding.ItemRewardInfo1BindingImpl::new);
        add("item_target_detail", R.layout.item_target_detail, com.briralia.handshop.databinding.ItemTargetDetailBindingImpl::new);
        add("item_target_reward_detail", R.layout.item_target_reward_detail, com.briralia.handshop.databinding.ItemTargetRewardDetailBindingImpl::new);
        add("item_target_setting", R.layout.item_target_setting, com.briralia.handshop.databinding.ItemTargetSettingBindingImpl::new);
        add("item_task_info", R.layout.item_task_info, com.briralia.handshop.databinding.ItemTaskInfoBindingImpl::new);
        add("layout_ai_dubbing", R.layout.layout_ai_dubbing, com.briralia.handshop.databinding.LayoutAiDubbingBindingImpl::new);
        add("layout_create_task", R.layout.layout_create_task, com.briralia.handshop.databinding.LayoutCreateTaskBindingImpl::new);
        add("layout_delivery_method", R.layout.layout_delivery_method, LayoutDeliveryMethodBindingImpl::new);
        add("layout_fra_live_reserve", R.layout.layout_fra_live_reserve, com.briralia.handshop.databinding.LayoutFraLiveReserveBindingImpl::new);
        add("layout_mix_loading", R.layout.layout_mix_loading, com.briralia.handshop.databinding.LayoutMixLoadingBindingImpl::new);
        add("layout_sound_record", R.layout.layout_sound_record, com.briralia.handshop.databinding.LayoutSoundRecordBindingImpl::new);
        add("layout_sound_recording", R.layout.layout_sound_recording, com.briralia.handshop.databinding.LayoutSoundRecordingBindingImpl::new);
    }

    /**
     * Worked case: for R.layout.fra_white_list with root tag "layout/fra_white_list_0", the tag
     * maps back to the same id and FraWhiteListBindingImpl is built. If the root carries the tag
     * of another registered layout, the ids differ and the call throws.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Factory factory = FACTORIES.get(layoutId);
        // A layout that is not registered here yields null rather than an error.
        if (factory == null) return null;
        Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
        Integer tagged = LAYOUT_IDS.get(tag);
        // An unregistered tag gives null, counts as a mismatch and throws as well.
        if (tagged == null || tagged != layoutId) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        return factory.create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null; // no <merge> data-binding layouts
    }

    /**
     * A null or unregistered tag gives 0, which no resource id uses.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
        return id == null ? 0 : id;
    }

    /**
     * Gives no name for any BR id.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
