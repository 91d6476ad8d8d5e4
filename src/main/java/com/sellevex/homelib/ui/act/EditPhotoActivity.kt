/*
 * Lets the user manage the grid of profile photos stored on AccountManager's user bean. Tapping a
 * photo or the add cell first checks photo permissions, then records in isAddOp whether the action
 * adds or replaces and opens the chooser popup. The popup's op callbacks start the camera, the
 * album or a delete, and results flow through onActivityResult into the shared UpPicUtils.
 * UpPicUtils calls back finishupLoadS3Avatar or onDeleteSuccess, which update both the adapter
 * list and AccountManager at the adapter's opPos. Going back saves the user info locally and
 * returns RESULT_OK.
 */
package com.sellevex.homelib.ui.act

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.video.baselibrary.base.BaseActivity
import com.video.sdklib.utils.TypeClass
import com.sellevex.baselib.app.AccountManager
import com.sellevex.baselib.bean.PhotosBean
import com.sellevex.baselib.statistics.EventStatistics
import com.sellevex.baselib.util.PhotoChooseUtils
import com.sellevex.baselib.util.UpPicUtils
import com.sellevex.homelib.R
import com.sellevex.homelib.ui.adapter.EditPhotoAdapter
import com.zhpan.idea.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_edit_photo.*

class EditPhotoActivity : BaseActivity(), EditPhotoAdapter.OnPhotoClickListener,
    PhotoChooseUtils.PopupWindowOpListener, UpPicUtils.GetPath {

    private lateinit var mAdapter: EditPhotoAdapter
    // Set when the popup opens and read only later, when the upload finishes: true appends the new
    // photo, false overwrites the one at opPos.
    private var isAddOp = false
    // Built on first use and then shared by op3 and onActivityResult, so both talk to one instance
    // wired to this activity as its path callback and set to album mode.
    private val upPicUtils by lazy {
        val utils = UpPicUtils(this)
        utils.setGetPath(this)
        utils.setDoWhat(UpPicUtils.OP_ALBUM)
        utils
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_edit_photo
    }

    override fun initView() {
        top_menu_bar.setClickListener(this)
        rc_photo.layoutManager = GridLayoutManager(this, 3)
        mAdapter = EditPhotoAdapter(this, this)
        rc_photo.adapter = mAdapter
    }

    override fun initData() {
        // When the user bean or its photo list is null, the adapter is left as it was constructed.
        AccountManager.instance.userBean?.photos?.let {
            mAdapter.refreshData(it)
        }
    }

    override fun onMyClick(v: View) {
        when (v.id) {
            R.id.top_menu_bar_left_icon -> onBackPressed()
            else -> {
            }
        }
    }

    /**
     * 点击照片
     */
    override fun clickPhoto(pos: Int) {
        // When the check returns false the method stops here, so neither isAddOp nor the popup is
        // touched.
        if (!PhotoChooseUtils.isHavePhotoPermissions(this, 101))
            return

        isAddOp = false
        PhotoChooseUtils.showNormalPopupWindow(this, this, 1)
    }

    /**
     * 点击上传照片
     */
    override fun clickAdd() {
        if (!PhotoChooseUtils.isHavePhotoPermissions(this, 101))
            return

        EventStatistics.onEvent("click_upload_photo")
        isAddOp = true
        PhotoChooseUtils.showNormalPopupWindow(
            this,
            this,
            0
        )
    }

    override fun cancel() {

    }

    override fun op1() {
        PhotoChooseUtils.takeCamera(this, null, TypeClass.IntentCode.CAMERAREQUESTCODE)
    }

    override fun op2() {
        PhotoChooseUtils.pickFromAlbum(this)
    }

    override fun op3() {
        // The index handed to upPicUtils is opPos plus one, while onDeleteSuccess later removes
        // the entry at opPos itself.
        upPicUtils.deletePhoto(mAdapter.opPos + 1)
    }

    override fun op4() {

    }


    /**
     * 选图或拍照返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // CAMERAREQUESTCODE matches the camera request from op1. A cancelled pick, or any other code, shows the
        // error toast.
        if (resultCode == Activity.RESULT_OK
            && (requestCode == TypeClass.IntentCode.PHOTOREQUESTCODE
                    || requestCode == TypeClass.IntentCode.CAMERAREQUESTCODE)
        ) {
            // Caps the position at the list size; with three photos and opPos 5, the position
            // becomes 3.
            val pos =
                if (mAdapter.opPos > mAdapter.data.size) mAdapter.data.size else mAdapter.opPos
            upPicUtils.setOpPosition(pos)
            upPicUtils.afterChoose(requestCode, resultCode, data)
        } else {
            //其他异常都给提示
            ToastUtils.show(getString(com.sellevex.baselib.R.string.Errorpleasetryagin))
        }
    }

    /**
     * 删除成功
     */
    override fun onDeleteSuccess() {
        // The adapter and AccountManager are both changed at opPos, which keeps the two photo
        // lists aligned index for index.
        mAdapter.data.removeAt(mAdapter.opPos)
        mAdapter.notifyDataSetChanged()
        AccountManager.deletePhoto(mAdapter.opPos)
    }

    /**
     * S3上传完成
     */
    override fun finishupLoadS3Avatar(netPath: String?, localPath: String?) {
        // A null localPath ignores the callback entirely; the bean is built from the local path,
        // and netPath is not read.
        localPath?.let {
            val bean = PhotosBean(it)
            if (isAddOp) {
                mAdapter.addItemData(bean)
                AccountManager.addPhoto(bean)
                // The size is read after the add, so each event fires only when the list has just
                // reached exactly one, two or three photos.
                when (mAdapter.data.size) {
                    1 -> EventStatistics.onEvent("upload_one_photo")
                    2 -> EventStatistics.onEvent("upload_two_photo")
                    3 -> EventStatistics.onEvent("upload_three_photo")
                    else -> {
                    }
                }
            } else {
                // Overwrites the slot in place and mirrors the change into AccountManager at the
                // same index.
                mAdapter.data[mAdapter.opPos] = bean
                mAdapter.notifyDataSetChanged()
                AccountManager.replacePhoto(mAdapter.opPos, bean)
            }
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.top_to_bottom_close)
    }

    override fun onBackPressed() {
        // Saves before setting the result, so whatever screen reacts to RESULT_OK finds the photo
        // changes already stored.
        AccountManager.saveUserInfoLocal()
        setResult(Activity.RESULT_OK)
        finish()
    }
}
