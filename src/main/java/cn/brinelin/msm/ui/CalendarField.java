/*
 * Builds a month calendar widget: a header with a title and previous and next buttons, a row of
 * weekday labels, and a grid of six rows by seven day cells, then fills the grid for the month on
 * show. Construction runs in two stages: createContentView builds the empty container holding
 * headerView and bodyLayout, and getView fills the header, creates the cells, picks the month and
 * paints the cells. displayedCalendar holds the date of the grid's first cell, while currentMonth
 * and currentYear hold the month on show. previousMonth, nextMonth and setMarkedDates change this
 * state and repaint through updateDayCells. Sizes scale by sizeBase/320 when sizeBase is set, and
 * otherwise use screen-width-based or fixed dp values.
 */
package cn.brinelin.msm.ui;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinelin.msm.application.DeviceInfo;
import cn.brinelin.wanhuzhsh.a00000100.R;
import cn.brinelin.msm.ui.text.StringUtils;
import app.media.LayoutUtils;
import app.media.WeekUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarField extends BaseViewWidget {

	private RelativeLayout headerView;
	/**
	 * Entries are compared with equals against the yyyy-MM-dd text of each cell's date, so only
	 * matching strings mark a cell.
	 */
	private List markedDates;
	/**
	 * The 42 CalendarCell objects in grid order, row by row from the top left; updateDayCells
	 * relies on this order to give cell i the date i days after displayedCalendar.
	 */
	private ArrayList dayCells = new ArrayList();
	/**
	 * After alignToWeekStart this is the first date shown in the grid, which may fall in the
	 * previous month.
	 */
	private Calendar displayedCalendar = Calendar.getInstance();
	private Calendar todayCalendar = Calendar.getInstance();
	/**
	 * Walks the grid one day at a time in updateDayCells, so displayedCalendar itself is never
	 * moved by a repaint.
	 */
	private Calendar scratchCalendar = Calendar.getInstance();

	/**
	 * A time in millis of 0 is read as no selection by both initDisplayedCalendar and
	 * updateDayCells.
	 */
	Calendar selectedCalendar = Calendar.getInstance();

	LinearLayout bodyLayout = null;
	Button prevButton = null;
	TextView titleView = null;
	Button nextButton = null;

	/**
	 * Only Calendar.SUNDAY (1) and Calendar.MONDAY (2) produce a week-start offset in
	 * alignToWeekStart.
	 */
	private int firstDayOfWeek = Calendar.SUNDAY;
	/**
	 * Zero-based month of the month on show; set from displayedCalendar by alignToWeekStart and
	 * stepped by previousMonth and nextMonth.
	 */
	private int currentMonth = 0;
	private int currentYear = 0;
	
	String datePattern = "yyyy-MM-dd";

	/**
	 * Holds the parsed selectedDate so its year, month and day can be compared with each cell's
	 * date.
	 */
	private Calendar eventCalendar = Calendar.getInstance();
	/**
	 * When false, no cell gets the event flag even if its date matches selectedDate.
	 */
	boolean highlightEvents = true;
	String startDate;
	String endDate;
	/**
	 * Text in yyyy-MM-dd form; when non-empty it decides the month shown and which cell gets the
	 * event flag.
	 */
	private String selectedDate;

	/**
	 * Clears dayCells first so the list holds only the 42 cells created by these six rows of
	 * seven, in the order updateDayCells expects.
	 */
	private void fillBodyRows(LinearLayout dayGrid) {
		dayGrid.setGravity(Gravity.CENTER);
		dayGrid.setPadding(0, 5, 0, 20);
		if (dayCells != null)
			dayCells.clear();
		for (int i = 0; i < 6; i++)
			dayGrid.addView(createDayRow(i));
	}

	/**
	 * Inflates the header layout, takes its title and month buttons, and adds it and the weekday
	 * row into the given container. It sets titleView, which updateTitle needs, so it must run
	 * before initDisplayedCalendar.
	 */
	private void buildHeader(RelativeLayout headerView2) {
		LinearLayout header1;
		// the header height is computed but not applied
		if (sizeBase != null) {
			int height = (int) (Double.valueOf(sizeBase) * 43 / 320);
			LayoutUtils.dpToPx(context, height);
		} else {
			LayoutUtils.dpToPx(context, 43);
		}
		header1 = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.caendar_header, null);
		titleView = (TextView) header1.findViewById(R.id.myDate);
		prevButton = (Button) header1.findViewById(R.id.btnMonthPrev);
		nextButton = (Button) header1.findViewById(R.id.btnMonthNext);
		prevButton.setOnClickListener(new ClearClickListener(this));
		nextButton.setOnClickListener(new ResetClickListener(this));

		RelativeLayout.LayoutParams Header_Params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		headerView2.setBackgroundResource(R.drawable.top_bg);
		headerView2.setPadding(0, 10, 0, 0);
		Header_Params2.addRule(RelativeLayout.CENTER_IN_PARENT);
		Header_Params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout.LayoutParams Leaves_Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		headerView2.addView(header1, Header_Params2);

		// The weekday row sits below the view with id R.id.lcalendar inside the header container.
		Leaves_Params.addRule(RelativeLayout.BELOW, R.id.lcalendar);
		LinearLayout weekdayRow = (LinearLayout) createWeekdayRow();
		weekdayRow.setWeightSum(1.0f);
		headerView2.addView(weekdayRow, Leaves_Params);

	}

	private LinearLayout createRow(int orientation) {
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(orientation);
		return layout;
	}

	/**
	 * Builds grid row week as seven cells, appending each to dayCells in column order and giving
	 * all of them the shared click and long-click listeners.
	 */
	private View createDayRow(int week) {
		LinearLayout daylayout;
		int width;
		int Height;
		daylayout = createRow(LinearLayout.HORIZONTAL);
		daylayout.setGravity(Gravity.CENTER);
		for (int i = 0; i < 7; i++) {
			// With sizeBase set, width is 43/320 of it and height 22/320, each converted from dp;
			// e.g. sizeBase 640 gives 86 by 44 dp. Without it, width splits the screen width less
			// 25 into seven, e.g. 720 gives 99, and height is 22 dp.
			if (sizeBase != null) {
				double base = Double.valueOf(sizeBase);
				int height = (int) (43 * base / 320);
				width = LayoutUtils.dpToPx(context, height);
				int height2 = (int) (22 * base / 320);
				Height = LayoutUtils.dpToPx(context, height2);
			} else {
				width = (DeviceInfo.getInstance().getScreenWidth() - 25) / 7;
				Height = LayoutUtils.dpToPx(context, 22);
			}
			CalendarCell cell = new CalendarCell(context, width, width, Height,
					i, week);
			cell.setOnResultListener(dayClickListener);
			cell.setLongClickHandler(daySelectListener);
			dayCells.add(cell);
			daylayout.addView(cell);
		}
		return daylayout;
	}

	/**
	 * One instance is shared by all 42 cells and is built with this widget as its target.
	 */
	private OnResultListener dayClickListener = new DateSelectListener(this);

	private DateLongClickHandler daySelectListener = new DateLongClickListener(
			this);

	/**
	 * Builds the outer vertical layout holding a RelativeLayout with headerView on top and
	 * bodyLayout below it; both stay empty until getView fills them.
	 */
	private View createContainerView() {
		LinearLayout layout = createRow(LinearLayout.VERTICAL);
		RelativeLayout layout2;

		layout2 = new RelativeLayout(context);
		layout.setBackgroundResource(R.drawable.cbg);
		layout.setPadding(0, 0, 0, 8);
		/******************* headerView ****************************/
		headerView = new RelativeLayout(context);
		RelativeLayout.LayoutParams headerView_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		headerView.setGravity(Gravity.CENTER);
		headerView_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		headerView_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// This second RelativeLayout is the one added to the layout and later filled by
		// buildHeader; its id must be set before the body's BELOW rule reads it.
		headerView = new RelativeLayout(context);
		headerView.setId(17);
		bodyLayout = createRow(LinearLayout.VERTICAL);
		layout2.addView(headerView, headerView_params);
		RelativeLayout.LayoutParams body_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		body_params.addRule(RelativeLayout.BELOW, headerView.getId());
		layout2.addView(bodyLayout, body_params);
		layout.addView(layout2);
		return layout;
	}

	/**
	 * Builds seven labels using the same width rule as the day cells, with heights of 35 and 18
	 * scaled the same way; the label for column i comes from WeekUtils given firstDayOfWeek.
	 */
	private View createWeekdayRow() {
		LinearLayout layout = createRow(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		LabelView view;
		for (int i = 0; i < 7; i++) {
			int Height;
			int width;
			int Label_Height;
			if (sizeBase != null) {
				double base = Double.valueOf(sizeBase);
				int height = (int) (43 * base / 320);
				width = LayoutUtils.dpToPx(context, height);

				int height2 = (int) (35 * base / 320);
				Height = LayoutUtils.dpToPx(context, height2);

				int height3 = (int) (18 * base / 320);
				Label_Height = LayoutUtils.dpToPx(context, height3);
			} else {
				width = (DeviceInfo.getInstance().getScreenWidth() - 25) / 7;
				Height = LayoutUtils.dpToPx(context, 35);
				Label_Height = LayoutUtils.dpToPx(context, 18);
			}
			view = new LabelView(context, width, Height, Label_Height);
			view.setLabel(WeekUtils.advanceWeekIndex(i, firstDayOfWeek));
			layout.addView(view);
		}
		return layout;
	}

	/**
	 * Picks the month to show in this order: selectedDate if non-empty, else selectedCalendar if
	 * it holds a nonzero time, else the current time. It then aligns displayedCalendar to the grid
	 * start and returns it.
	 */
	private Calendar initDisplayedCalendar() {

		todayCalendar.setTimeInMillis(System.currentTimeMillis());
		todayCalendar.setFirstDayOfWeek(firstDayOfWeek);

		if (StringUtils.isEmpty(selectedDate)) {
			if (selectedCalendar.getTimeInMillis() == 0) {
				displayedCalendar.setTimeInMillis(System.currentTimeMillis());
				displayedCalendar.setFirstDayOfWeek(firstDayOfWeek);
			} else {
				displayedCalendar.setTimeInMillis(selectedCalendar
						.getTimeInMillis());
				displayedCalendar.setFirstDayOfWeek(firstDayOfWeek);
			}
		} else {
			try {
				// selectedDate has no time part, so a fixed time is appended to fit a pattern with
				// hours, minutes and seconds.
				String time = " 16:00:00";
				String day = this.selectedDate + time;
				Date date = null;
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				date = sdf.parse(day);
				displayedCalendar.setTimeInMillis(date.getTime());
				displayedCalendar.setFirstDayOfWeek(firstDayOfWeek);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		alignToWeekStart();
		return displayedCalendar;
	}

	/**
	 * Gives each of the 42 cells, starting from displayedCalendar, its date and its today,
	 * weekend, event, selected and marked flags. Returns the cell matching selectedCalendar, or
	 * null; at most one can match since the grid dates are distinct. Before getView has created
	 * cells the loop does nothing.
	 */
	final CalendarCell updateDayCells() {
		boolean hasSelectedDate = selectedCalendar.getTimeInMillis() != 0;
		int selectedYear = selectedCalendar.get(Calendar.YEAR);
		int selectedMonth = selectedCalendar.get(Calendar.MONTH);
		int selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
		scratchCalendar.setTimeInMillis(displayedCalendar.getTimeInMillis());
		CalendarCell firstSelectedCell = null;
		for (int i = 0; i < dayCells.size(); i++) {
			int year = scratchCalendar.get(Calendar.YEAR);
			int month = scratchCalendar.get(Calendar.MONTH);
			int day = scratchCalendar.get(Calendar.DAY_OF_MONTH);
			int day_of_Week = scratchCalendar.get(Calendar.DAY_OF_WEEK);
			CalendarCell dayCell = (CalendarCell) dayCells.get(i);
			boolean today;
			if ((todayCalendar.get(Calendar.YEAR) == year)
					&& (todayCalendar.get(Calendar.MONTH) == month)
					&& (todayCalendar.get(Calendar.DAY_OF_MONTH) == day)) {
				today = true;
			} else {
				today = false;
			}
			boolean dayHasEvent = false;

			// selectedDate is parsed again for every cell; a parse failure only clears the event
			// flag and the loop goes on.
			if (StringUtils.isNotEmpty(selectedDate)) {

				String time = "16:00:00";

				String dateTimeString = selectedDate + " " + time;

				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");

				Date d = null;
				try {
					d = sdf.parse(dateTimeString);

					eventCalendar.setTimeInMillis(d.getTime());
					if ((eventCalendar.get(Calendar.YEAR) == year)
							&& (eventCalendar.get(Calendar.MONTH) == month)
							&& (eventCalendar.get(Calendar.DAY_OF_MONTH) == day)) {
						dayHasEvent = true;
					}
				} catch (ParseException e) {
					e.printStackTrace();
					dayHasEvent = false;
				}
			}

			boolean isHoliday = false;
			// Calendar.SATURDAY is 7 and Calendar.SUNDAY is 1, so both weekend days get the
			// holiday flag whatever the week start.
			if (day_of_Week == 7 || day_of_Week == 1)
				isHoliday = true;
			dayCell.setDate(year, month, day, today, isHoliday, currentMonth,
					dayHasEvent && highlightEvents);
			boolean isSelectedCell = hasSelectedDate;
			isSelectedCell &= (selectedDay == day);
			isSelectedCell &= (selectedMonth == month);
			isSelectedCell &= (selectedYear == year);
			dayCell.setSelected(isSelectedCell);
			String tempString = new SimpleDateFormat("yyyy-MM-dd")
					.format(scratchCalendar.getTime());
			boolean ifMarked = false;
			if (this.markedDates != null) {
				for (int j = 0; j < this.markedDates.size(); j++) {
					// The currentMonth check keeps a marked date from showing on spill-over cells
					// of the neighbouring months.
					if (tempString.equals(this.markedDates.get(j)) && currentMonth == month) {
						ifMarked = true;
					}
				}
			}
			dayCell.setMarked(ifMarked);

			if (isSelectedCell)
				firstSelectedCell = dayCell;
			// Adding one day rolls month and year over as needed, e.g. Jan 31 becomes Feb 1.
			scratchCalendar.add(Calendar.DATE, 1);
		}
		bodyLayout.invalidate();
		return firstSelectedCell;
	}

	/**
	 * Records the month and year of displayedCalendar, updates the title, then moves back from the
	 * 1st to the start of its week. With a Sunday start, a 1st on Wednesday (DAY_OF_WEEK 4) gives
	 * offset 3, so the grid starts on the Sunday before; with a Monday start, a 1st on Sunday
	 * gives -1, turned into 6.
	 */
	private void alignToWeekStart() {
		currentMonth = displayedCalendar.get(Calendar.MONTH);
		currentYear = displayedCalendar.get(Calendar.YEAR);
		displayedCalendar.set(Calendar.DAY_OF_MONTH, 1);
		updateTitle();
		int offset = 0;
		if (firstDayOfWeek == 2) {
			offset = displayedCalendar.get(Calendar.DAY_OF_WEEK) - 2;
			if (offset < 0) {
				offset = 6;
			}
		}
		if (firstDayOfWeek == 1) {
			offset = displayedCalendar.get(Calendar.DAY_OF_WEEK) - 1;
			if (offset < 0) {
				offset = 6;
			}
		}
		// A negative amount crosses month and year boundaries, so the first cell can lie in the
		// previous month or year.
		displayedCalendar.add(Calendar.DAY_OF_WEEK, -offset);
	}

	/**
	 * Text size is 12 dp, scaled by sizeBase/320 when set, and is applied in pixels. The month is
	 * printed one-based, so currentMonth 0 shows as 1, and each number is followed by a fixed
	 * character.
	 */
	private void updateTitle() {
		int textSize;
		if (sizeBase != null) {
			double base = Double.valueOf(sizeBase);
			int height = (int) (12 * base / 320);
			textSize = LayoutUtils.dpToPx(context, height);
		} else {
			textSize = LayoutUtils.dpToPx(context, 12);
		}
		String year = "" + currentYear;
		String month = "" + (currentMonth + 1);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		titleView.setText(" " + year + "\u5e74" + month + "\u6708 ");
	}

	/**
	 * move to previous month.
	 */
	final void previousMonth() {
		// Month 0 wraps to 11 with the year decremented; alignToWeekStart then re-reads both from
		// the calendar.
		currentMonth--;
		if (currentMonth == -1) {
			currentMonth = 11;
			currentYear--;
		}
		// Setting the day to 1 first keeps the month change below from overflowing a day number
		// the target month lacks.
		displayedCalendar.set(Calendar.DAY_OF_MONTH, 1);
		displayedCalendar.set(Calendar.MONTH, currentMonth);
		displayedCalendar.set(Calendar.YEAR, currentYear);
		alignToWeekStart();
		updateDayCells();
	}

	/**
	 * move to next month.
	 */
	final void nextMonth() {
		currentMonth++;
		if (currentMonth == 12) {
			currentMonth = 0;
			currentYear++;
		}
		// Without this, a grid start of July 31 set to September would roll into October 1 and
		// show the wrong month.
		displayedCalendar.set(Calendar.DAY_OF_MONTH, 1);
		displayedCalendar.set(Calendar.MONTH, currentMonth);
		displayedCalendar.set(Calendar.YEAR, currentYear);
		alignToWeekStart();
		updateDayCells();
	}

	/**
	 * Keeps the list reference as given and repaints at once; bodyLayout must already exist, since
	 * updateDayCells invalidates it.
	 */
	public void setMarkedDates(List markedDates) {
		this.markedDates = markedDates;
		updateDayCells();
	}

	@Override
	public View getView() {
		// Order matters: buildHeader creates titleView, used by alignToWeekStart inside
		// initDisplayedCalendar, and fillBodyRows creates the cells that updateDayCells fills.
		buildHeader(headerView);
		fillBodyRows(bodyLayout);
		displayedCalendar = initDisplayedCalendar();
		CalendarCell firstSelectedCell = updateDayCells();

		// Focus goes to the selected day only when that day lies on the shown grid.
		if (firstSelectedCell != null)
			firstSelectedCell.requestFocus();
		return rootLayout;
	}

	@Override
	protected View createContentView() {
		// The week start is fixed to Sunday before any header or grid is built.
		firstDayOfWeek = Calendar.SUNDAY;
		return createContainerView();
	}

	@Override
	protected void applyContentStyle(StyleMap styleMap) {

	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public CalendarField() {
		super();
	}

	private String value;
	private String sizeBase;

	public CalendarField(PageController pageController) {
		super(pageController);
	}

	public void setStartDate(String startDate2) {
		this.startDate = startDate2;
	}

	/**
	 * Parsed with Double.valueOf wherever a size is computed, so it must hold a number, and it
	 * takes effect only for views built after it is set.
	 */
	public void setSizeBase(String sizeBase2) {
		this.sizeBase = sizeBase2;
	}

	public void setEndDate(String endDate2) {
		this.endDate = endDate2;
	}

	/**
	 * Only stored: it moves the shown month on the next getView and changes the event flag on the
	 * next repaint.
	 */
	public void setSelectedDate(String selectedDate2) {
		this.selectedDate = selectedDate2;

	}

	@Override
	public void jsConstructor(String pageName) {
		super.jsConstructor();
	}
}
