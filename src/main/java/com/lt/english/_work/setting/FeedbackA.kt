/*
 * Builds a feedback screen where the user types a description, an optional contact, and attaches
 * photos before submitting. The activity sizes the photo tiles from the screen width, then draws a
 * Compose form whose text fields are backed by state flows in FeedbackVM. Photo adding, removal
 * and submission are handed to the view model, and each click is debounced by 500 ms. The title
 * bar action opens FeedbackListA.
 */
package com.lt.english._work.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.lifecycle.ViewModelProvider

import com.lt.english.base.BaseComposeActivity
import com.lt.english.base.BaseViewModel

import ext.debounceClick
import ext.pxToDp
import ext.rememberDebouncedClick

import space.HeightSpacer
import space.WidthSpacer

import theme.SurfaceColor
import theme.TextPrimaryColor
import theme.TextSecondaryColor
import theme.appShapes
import theme.collectAsMutableState

import util.ScreenUtil
import util.runWithCheck

import com.lt.english._work.setting.ViewModelFactory

import widget.InputField
import widget.ResImage
import widget.TitleBar
import widget.rememberPainter

/**
 * 意见反馈 — 提交反馈内容 + 联系方式 + 可选截图
 */
class FeedbackA : BaseComposeActivity() {
    /**
     * Side length in dp of each square photo tile. It stays 0 until onInit computes it.
     */
    private var itemWidth = 0f

    /**
     * Created lazily on first access, so the factory lookup, the attach(this) call and the cast to
     * FeedbackVM happen once.
     */
    private val viewModel: FeedbackVM by lazy {
        val model: BaseViewModel = ViewModelProvider(this, ViewModelFactory(this))[FeedbackVM::class.java]
        model.attach(this)
        model as FeedbackVM
    }

    private val horizontalPadding = 24

    /**
     * Reading viewModel.maxPhotos here forces the lazy view model to be created and attached.
     * itemWidth is assigned before super.onInit runs.
     */
    override fun onInit(bundle: Bundle?) {
        // The width left after 24 dp padding on both sides and the 5 dp gaps between tiles, minus
        // 1 more, is split across maxPhotos tiles. With a 360 dp screen and maxPhotos of 4, (360 -
        // 48 - 15 - 1) / 4 gives 74.
        itemWidth = ((pxToDp(ScreenUtil.screenWidth(this), this) - horizontalPadding * 2 - (viewModel.maxPhotos - 1) * 5 - 1) / viewModel.maxPhotos).toFloat()
        super.onInit(bundle)
    }

    @Composable
    override fun ColumnScope.ContentCompose() {
        // Both fields are delegated, so the assignments in the input callbacks below go through
        // the delegate returned by collectAsMutableState.
        var content by viewModel.contentState.collectAsMutableState()
        var contact by viewModel.contactState.collectAsMutableState()

        TitleBar("意见反馈", "反馈记录" to {
            // Navigation to the feedback history screen is wrapped in runWithCheck with this
            // activity.
            runWithCheck(this@FeedbackA) {
                val context: Context = this@FeedbackA
                val intent = Intent(context, FeedbackListA::class.java)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        })

        Column(
            modifier = Modifier
                .padding(horizontalPadding.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = "问题描述",
                color = TextPrimaryColor,
                fontSize = 18.sp
            )
            HeightSpacer(10)
            // The positional Int.MAX_VALUE goes to the same parameter slot as in the contact
            // field's call. Input is capped at 400 characters, and the text is top-aligned in the
            // 104 dp box.
            InputField(
                content,
                { content = it },
                Modifier
                    .fillMaxWidth()
                    .height(104.dp),
                "请补充详细问题和意见，我们会认真看完的哦",
                Int.MAX_VALUE,
                maxLength = 400,
                verticalAlignment = Alignment.Top
            )
            HeightSpacer(6)
            PhotoLazyRow()
            HeightSpacer(8)
            Text(
                text = "最多选4张图片",
                color = TextSecondaryColor,
                fontSize = 12.sp
            )
            HeightSpacer(24)

            // 联系方式
            Text(
                text = "联系方式",
                color = TextPrimaryColor,
                fontSize = 18.sp
            )
            HeightSpacer(12)
            // The contact value is not checked by enabled below, so submitting works while it is
            // empty.
            InputField(
                contact,
                { contact = it },
                Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                "请输入手机号/QQ号/邮箱"
            )
            HeightSpacer(38)

            // 提交按钮
            Button(
                onClick = rememberDebouncedClick(500, viewModel::submit),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                enabled = content.isNotEmpty()
            ) {
                Text(text = "提交")
            }
        }
    }

    // ── 图片选择 ──

    @Composable
    private fun PhotoLazyRow() {
        // The row height equals itemWidth, so every tile is square.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemWidth.dp)
        ) {
            val photos = viewModel.photos
            // The index is passed to removePhoto, so removal works by position in
            // viewModel.photos.
            itemsIndexed(photos) { index, path ->
                Box {
                    Image(
                        painter = rememberPainter(path, tag = "7"),
                        contentDescription = "",
                        modifier = Modifier.size(itemWidth.dp)
                    )
                    // 删除图片
                    ResImage(
                        2131165289,
                        Modifier
                            .size(25.dp)
                            .align(Alignment.TopEnd)
                            .padding(start = 5.dp, bottom = 5.dp)
                            .debounceClick(500) { viewModel.removePhoto(index) }
                    )
                }
                // A 5 dp gap follows each photo except one in the last possible slot, matching the
                // 5 dp gaps subtracted in itemWidth.
                if (index < viewModel.maxPhotos - 1) {
                    WidthSpacer(5)
                }
            }

            // 未达上限时显示添加按钮
            if (viewModel.photos.size < viewModel.maxPhotos) {
                // The add tile appears only while fewer than maxPhotos photos exist. It then fills
                // the next slot, so the row never shows more than maxPhotos tiles.
                item {
                    Box(
                        modifier = Modifier
                            .size(itemWidth.dp)
                            .debounceClick(500, viewModel::addPhoto)
                            .background(SurfaceColor, appShapes.small)
                    ) {
                        ResImage(2131165269, Modifier.align(Alignment.Center))
                    }
                }
            }
        }
    }
}
