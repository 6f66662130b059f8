/*
 * Shows the pages of one PdfRenderer in a RecyclerView, one rendered bitmap per row. The list
 * holds Ints, compared by value. onBindViewHolder passes the adapter position and item count to
 * the holder. The holder opens that page, renders it at the page's own width and height, shows it,
 * and closes the page again. Recycled rows drop their bitmap.
 */
package com.meldara.gnsstools.adpters

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldara.gnsstools.databinding.LayoutPdfItemBinding

class PdfAdapter(val renderer: PdfRenderer) :
    ListAdapter<Int, PdfAdapter.PdfAdapterHolder>(DiffCallback) {

    companion object {
        /**
         * Items are plain Ints, so identity and content both mean value equality, and resubmitting
         * the same numbers triggers no rebinds.
         */
        private val DiffCallback = object : DiffUtil.ItemCallback<Int>() {
            override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: Int,
                newItem: Int
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onBindViewHolder(holder: PdfAdapterHolder, position: Int) {
        holder.bind(renderer, position, itemCount)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PdfAdapterHolder {
        return PdfAdapterHolder(
            LayoutPdfItemBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
        )
    }

    override fun onViewRecycled(holder: PdfAdapterHolder) {
        // Releases the row's reference to the rendered page bitmap before the holder is reused.
        holder.binding.ivItem.setImageBitmap(null)
        super.onViewRecycled(holder)
    }

    class PdfAdapterHolder(val binding: LayoutPdfItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(renderer: PdfRenderer, position: Int, count: Int) {
            val page = renderer.openPage(position)
            val bitmap = Bitmap.createBitmap(
                binding.root.resources.displayMetrics,
                page.width,
                page.height,
                Bitmap.Config.ARGB_8888
            )
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            binding.ivItem.setImageBitmap(bitmap)
            // PdfRenderer allows only one open page at a time, so the page is closed right after
            // rendering, before another row binds.
            page.close()
            // With a count of 5, position 0 shows 1/5; otherwise the label is hidden and cleared.
            if (count > 0) {
                binding.tvPage.visibility = View.VISIBLE
                binding.tvPage.text = "${position + 1}/$count"
            } else {
                binding.tvPage.visibility = View.GONE
                binding.tvPage.text = ""
            }
        }
    }
}
