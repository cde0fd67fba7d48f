/*
 * Draws a scrollable Gantt chart onto an Android Canvas: a date grid with today's column
 * highlighted, a bar row for each dated group followed by one row per dated task, and a header row
 * of date labels pinned to the top. Every horizontal position comes from the DateCalculator, which
 * turns a date into a fractional column count from startDate; that count is multiplied by the cell
 * width, and style.scaleValue converts these unscaled units to pixels. draw and getTodayMarkerX
 * each recompute row count and date range first. getTaskAt repeats the drawing's row numbering, so
 * hit tests line up with the bars.
 */
package app.calendar.view

import android.content.Context
import android.graphics.Canvas
import android.view.WindowManager
import java.util.Calendar
import java.util.Date

class GanttChartRenderer(
        private var groups: List<GanttGroup>,
        private val style: ViewPaints,
        private val timeSpanGenerator: DateCalculator,
        private val context: Context) {

    /**
     * First date column, padded by nextDay in updateLayout; every x position is measured from it.
     */
    var startDate: Date? = null
        private set

    /**
     * Last date column, padded by previousDay; it bounds the grid dividers and the header labels.
     */
    private var endDate: Date? = null

    /**
     * Assigned at the end of updateLayout, which init calls, so it is set before any public call.
     */
    lateinit var now: Date
    /**
     * Width and height are in unscaled units, while the scroll limits below are in pixels after
     * scaleValue.
     */
    var chartWidth = 0f
        private set
    var contentHeight = 0f
        private set
    /**
     * Scaled content size minus canvas size, clamped at zero; before the first draw the canvas
     * size is 0, so these hold the full scaled content size.
     */
    var maxScrollY = 0f
        private set
    var maxScrollX = 0f
        private set
    private var rowCount = 0
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var scrollX: Float = 0.toFloat()
    private var scrollY: Float = 0.toFloat()

    /**
     * Pixel size of the canvas last passed to draw or getTodayMarkerX.
     */
    var canvasHeight: Float = 0.toFloat()
        private set
    var canvasWidth: Float = 0.toFloat()
        private set
    /**
     * Header labels, one per column from startDate through endDate inclusive.
     */
    private val dateLabels = ArrayList<String>()

    init {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        screenHeight = wm.defaultDisplay.height
        screenWidth = wm.defaultDisplay.width
        updateLayout()
        computeHeight()
    }

    /**
     * Draws one task bar in row index and returns the rows it used: 0 when both dates are null,
     * otherwise 1, so drawGroup can advance its row counter.
     */
    private fun drawTask(canvas: Canvas, task: GanttTask, index: Int): Int {
        if (task.endTime == null && task.startTime == null) return 0
        val left: Float
        var right: Float
        when {
            // With only an end date, the bar is a stub one large-text-size wide that ends at that
            // date; the first check guarantees endTime is non-null here.
            task.startTime == null -> {
                right = (timeSpanGenerator.daysBetween(task.endTime!!, startDate!!)) * timeSpanGenerator.getCellWidth()
                left = right - style.getLargeTextSize()
            }
            // With only a start date, the stub starts at that date and extends right by the same
            // width.
            task.endTime == null -> {
                left = (timeSpanGenerator.daysBetween(task.startTime, startDate!!)) * timeSpanGenerator.getCellWidth()
                right = left + style.getLargeTextSize()
            }
            else -> {
                left = (timeSpanGenerator.daysBetween(task.startTime, startDate!!)) * timeSpanGenerator.getCellWidth()
                right = (timeSpanGenerator.daysBetween(task.endTime, startDate!!)) * timeSpanGenerator.getCellWidth()
            }
        }

        // A minimum width keeps zero-length or same-day tasks visible.
        if (right - left < style.getSpacing()) {
            right = left + style.getSpacing()
        }
        // Finished tasks use the border paint even when late; unfinished tasks whose end is before
        // the current moment are red; all others use the accent paint.
        val paint = if (task.finished) {
            style.getBorderPaint()
        } else if (task.endTime != null && task.endTime.before(Calendar.getInstance().time)) {
            style.getRedPaint()
        } else {
            style.getAccentPaint()
        }
        // The bar is inset vertically by the large offset inside its row; the final type code is 1
        // when the start is missing, 2 when the end is missing, 0 otherwise.
        CanvasShapes.drawShapeByType(canvas, style.scaleValue(left), style.scaleValue(index * style.getCellSize() + style.getLargeOffset()), style.scaleValue(right), style.scaleValue((index + 1) * style.getCellSize() - style.getLargeOffset()), paint, when {
            task.startTime == null -> 1
            task.endTime == null -> 2
            else -> 0
        })

        // Appends the executor after a middle dot when present; otherwise a single space follows
        // the name.
        val label = task.name + if (task.executor != null) " · " + task.executor else " "
        CanvasShapes.drawTextIfVisible(canvas, label, style.scaleValue(right + style.getMediumTextSize()),
                style.scaleValue((index + 1) * style.getCellSize() - style.getSmallTextSize()), style.getTextPaint())

        return 1
    }

    /**
     * Draws a group's summary bar in row index and its tasks in the rows directly below, returning
     * the rows used: 0 for a group without both bounds, else 1 plus its dated tasks.
     */
    private fun drawGroup(canvas: Canvas, group: GanttGroup, index: Int): Int {
        if (group.minStartDate == null || group.maxEndDate == null)
           return 0
        var left = (timeSpanGenerator.daysBetween(group.minStartDate!!, startDate!!)) * timeSpanGenerator.getCellWidth()
        var right = (timeSpanGenerator.daysBetween(group.maxEndDate!!, startDate!!)) * timeSpanGenerator.getCellWidth()

        // When the earliest bound came from an end time, the bar is widened left by drawTask's
        // stub width so it covers that stub; the next check does the same on the right when the
        // latest bound came from a start time.
        if (!group.minFromStart) {
            left -= style.getLargeTextSize()
        }
        if (!group.maxFromEnd) {
            right += style.getLargeTextSize()
        }

        if (right - left < style.getSpacing()) {
            right = left + style.getSpacing()
        }
        // The smaller offset makes group bars taller than task bars; the paint depends on
        // expanded.
        CanvasShapes.drawArrowHead(canvas, style.scaleValue(left), style.scaleValue(right), style.scaleValue(index * style.getCellSize() + style.getSmallOffset()),
                style.scaleValue((index + 1) * style.getCellSize() - style.getSmallOffset()), if (group.expanded) style.getBorderPaint() else style.getAccentPaint())

        CanvasShapes.drawTextIfVisible(canvas, group.name, style.scaleValue(right + style.getMediumTextSize()),
                style.scaleValue((index + 1) * style.getCellSize() - style.getSmallTextSize()), style.getTextPaint())

        var count = 1
        // Each task's row is index plus the rows used so far; an undated task returns 0 and takes
        // no row.
        for (task in group.tasks) {
            count += drawTask(canvas, task, index + count)
        }

        return count
    }

    /**
     * Draws the header on top of the grid; draw has already undone the vertical scroll, so this
     * row stays at the top but still scrolls sideways.
     */
    private fun drawHeader(canvas: Canvas) {
        var date = Date(startDate!!.time)
        // The white rectangle hides grid lines and bars scrolled under the header.
        canvas.drawRect(0f, 0f, style.scaleValue(chartWidth), style.scaleValue(style.getCellSize()), style.getWhitePaint())

        CanvasShapes.drawLineIfVisible(canvas, 0f, style.scaleValue(style.getCellSize()), style.scaleValue(chartWidth), style.scaleValue(style.getCellSize()), style.getDividerPaint())

        // 一次初始化，逻辑：有多少列显示多少
        if (dateLabels.size == 0) {
            // startOfMonth steps to the next column start, a month or a day depending on the
            // generator; a padded range of 1 Feb to 1 Jul yields six labels.
            while (date.compareTo(endDate!!) <= 0) {
                dateLabels.add(timeSpanGenerator.formatDate2(date))
                date = timeSpanGenerator.startOfMonth(date)
            }
        }
        for (i in dateLabels.indices) {
            // Column i starts at i cell widths; a divider marks its left edge and the label is
            // centred in it.
            val x = i * timeSpanGenerator.getCellWidth()
            CanvasShapes.drawLineIfVisible(canvas, style.scaleValue(x), 0f, style.scaleValue(x), style.scaleValue(style.getCellSize()), style.getDividerPaint())
            CanvasShapes.drawTextIfVisible(canvas, dateLabels[i], style.scaleValue(x + timeSpanGenerator.getCellWidth() / 2), style.scaleValue(style.getCellSize() - style.getSmallTextSize()),
                    style.getCenteredTextPaint())
        }
    }

    /**
     * 绘制这一天
     */
    private fun drawGrid(canvas: Canvas) {
        // Today with hour, minute and second zeroed; milliseconds keep their current value.
        val now = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, getActualMinimum(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, getActualMinimum(Calendar.MINUTE))
                set(Calendar.SECOND, 0)
            }

        val currentDay = now.time

        // The highlight runs from today's column position to tomorrow's, drawn only when today
        // lies inside the padded range.
        if (currentDay >= startDate && currentDay <= endDate) {
            val left = (timeSpanGenerator.daysBetween(now.time, startDate!!)) * timeSpanGenerator.getCellWidth()
            // apply shifts now by one day in place, so left must be computed before this line.
            val right = (timeSpanGenerator.daysBetween(now.apply { add(Calendar.DATE, 1) }.time, startDate!!)) * timeSpanGenerator.getCellWidth()

            CanvasShapes.drawBar(canvas, style.scaleValue(left), style.scaleValue(right), style.scaleValue(contentHeight), style.getHighlightPaint())
        }

        var date = Date(startDate!!.time)

        // daysBetween of startDate with itself is 0, so dividers start at x = 0 and repeat every
        // cell width up to the endDate column, spanning contentHeight.
        var x = (timeSpanGenerator.daysBetween(date, startDate!!)) * timeSpanGenerator.getCellWidth()
        var xMax = (timeSpanGenerator.daysBetween(endDate!!, startDate!!)) * timeSpanGenerator.getCellWidth()

        while (x <= xMax) {
            CanvasShapes.drawLineIfVisible(canvas, style.scaleValue(x), 0f, style.scaleValue(x), style.scaleValue(contentHeight), style.getDividerPaint())
            x += timeSpanGenerator.getCellWidth()
        }
    }

    /**
     * Fills a missing range end from the other one, or both from the current time; it always
     * returns true, so updateLayout always pads.
     */
    private fun ensureDates(): Boolean {
        if (startDate == null || endDate == null) {
            if (startDate != null) {
                endDate = startDate
            } else if (endDate != null) {
                startDate = endDate
            } else {
                startDate = Date()
                endDate = startDate
            }
        }
        return true
    }

    /**
     * One row per group plus one per dated task, plus the header row: groups with 3 and 2 dated
     * tasks give 7 rows and a contentHeight of 8 cell sizes.
     */
    private fun computeHeight() {
        rowCount = 0
        for (g in groups) {
            rowCount += g.taskCount + 1
        }
        contentHeight = (rowCount + 1) * style.getCellSize()
    }

    /**
     * Takes the earliest start and latest end over all groups, pads them, then recalculates
     * chartWidth and the scroll limits from the last canvas size.
     */
    private fun updateLayout() {
        startDate = null
        endDate = null
        for (g in groups) {
            val start = g.minStartDate
            if (start != null && (startDate == null || startDate!!.after(start))) {
                startDate = start
            }
            val end = g.maxEndDate
            if (end != null && (endDate == null || endDate!!.before(end))) {
                endDate = end
            }
        }
        if (ensureDates()) {
            // With MonthTimeSpanGenerator, groups spanning 15 Mar to 10 May become 1 Feb to 1 Jul,
            // so daysBetween gives 5 columns and chartWidth is 1000.
            startDate = timeSpanGenerator.nextDay(startDate!!)
            endDate = timeSpanGenerator.previousDay(endDate!!)
        }
        var days = timeSpanGenerator.daysBetween(endDate ?: Date(), startDate ?: Date())
        chartWidth = days * timeSpanGenerator.getCellWidth()

        maxScrollX = style.scaleValue(chartWidth) - canvasWidth
        maxScrollY = style.scaleValue(contentHeight) - canvasHeight

        if (maxScrollY < 0) {
            maxScrollY = 0f
        }
        if (maxScrollX < 0) {
            maxScrollX = 0f
        }
        now = Date(System.currentTimeMillis())
    }

    /**
     * Renders the chart at the given scroll offsets; size, rows and range are recomputed first so
     * the scroll limits match this canvas.
     */
    fun draw(canvas: Canvas, scrollX: Float, scrollY: Float) {
        this.scrollX = scrollX
        this.scrollY = scrollY

        canvasWidth = canvas.width.toFloat()
        canvasHeight = canvas.height.toFloat()
        computeHeight()
        updateLayout()
        if (endDate == null || startDate == null) {
            return
        }

        // Content is stretched to at least the viewport height, in unscaled units, so the dividers
        // reach the bottom of the view.
        if (contentHeight < style.unscaleValue(canvasHeight)) {
            contentHeight = style.unscaleValue(canvasHeight)
        }

        // Grid and bars share one translation by the scroll offsets; row 0 is reserved for the
        // header, so groups start at index 1.
        canvas.translate(-scrollX, -scrollY)
        drawGrid(canvas)

        var index = 1
        for (g in groups) {
            index += drawGroup(canvas, g, index)
        }
        // Undoing only the vertical scroll pins the header to the top while it keeps the
        // horizontal scroll.
        canvas.translate(0f, scrollY)
        drawHeader(canvas)

        // Afterwards the canvas stays shifted by (-10, -5) from its state on entry.
        canvas.translate(scrollX - 10, -5f)
    }

    /**
     * Returns the first task whose bar, widened by 10 pixels on each side, contains (x, y) in the
     * scaled coordinates the bars are drawn in, or null.
     */
    fun getTaskAt(x: Float, y: Float): GanttTask? {
        var index = 1
        var h: Float
        var w: Float
        for (g in groups) {
            // Rows advance exactly as in drawing: undated groups and tasks take no row, each dated
            // group takes one and its dated tasks follow; h holds a bar's left edge and w its
            // right.
            if (g.minStartDate == null || g.maxEndDate == null) continue
            index++
            for (task in g.tasks) {
                if (task.endTime == null && task.startTime == null) continue
                if (task.startTime == null) {
                    w = (timeSpanGenerator.daysBetween(task.endTime!!, startDate!!)) * timeSpanGenerator.getCellWidth()
                    h = w - style.getLargeTextSize()
                } else if (task.endTime == null) {
                    h = (timeSpanGenerator.daysBetween(task.startTime!!, startDate!!)) * timeSpanGenerator.getCellWidth()
                    w = h + style.getLargeTextSize()
                } else {
                    h = (timeSpanGenerator.daysBetween(task.startTime!!, startDate!!)) * timeSpanGenerator.getCellWidth()
                    w = (timeSpanGenerator.daysBetween(task.endTime!!, startDate!!)) * timeSpanGenerator.getCellWidth()
                }
                if (x >= style.scaleValue(h) - 10 && y >= style.scaleValue(index * style.getCellSize() + style.getLargeOffset()) &&
                        x <= style.scaleValue(w) + 10 && y <= style.scaleValue((index + 1) * style.getCellSize() - style.getLargeOffset())) {
                    return task
                }
                index++
            }
        }
        return null
    }


    /**
     * Returns a horizontal scroll offset that puts today two columns in from the left, clamped to
     * [0, maxScrollX]; before startDate it returns 0 and after endDate maxScrollX.
     */
    fun getTodayMarkerX(canvas: Canvas): Float {
        canvasWidth = canvas.width.toFloat()
        canvasHeight = canvas.height.toFloat()
        computeHeight()
        updateLayout()
        if (endDate == null || startDate == null) {
            return 0f
        }

        if (contentHeight < style.unscaleValue(canvasHeight)) {
            contentHeight = style.unscaleValue(canvasHeight)
        }
        with(Calendar.getInstance()) {
            if (   time >= startDate!!) {
                if (time > endDate!!) {
                    return maxScrollX
                }
                // With WeekTimeSpanGenerator and today at 14:00 ten days after startDate,
                // daysBetween is 10 + 5/9, so the unscaled offset is (10.56 - 2) * 80, about 684.
                val todayX = style.scaleValue((timeSpanGenerator.daysBetween(time, startDate!!)-2) * (timeSpanGenerator.getCellWidth()))
                if (todayX < 0) {
                    return 0f
                }
                if (todayX > maxScrollX) {
                    return maxScrollX
                }
                return todayX
            } else {
                return 0f
            }
        }
    }
}
