/*
 * List adapter whose kind field picks one of nine row layouts and item types. Kind 0 shows
 * StockSector rows, 1 and 3 ImageRowHolder rows, 2 BankCurrency rates, 4 QuoteItem rows, 5
 * SimpleRowHolder rows, 6 and 7 TradeRowHolder rows, and any other kind OrderRowHolder rows. Each
 * overridden method switches on kind, so items must hold the type that kind expects. getView
 * reuses recycled views through a holder stored as the view's tag. Most kinds copy text from
 * holder objects kept in items into that recycled holder.
 */
package app.monitor.portfolio;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.diary.IconRowHolder;
import app.diary.ImageRowHolder;
import app.diary.LabelRowHolder;
import app.diary.OrderRowHolder;
import app.diary.QuoteItem;
import app.diary.SimpleRowHolder;
import app.diary.TradeRowHolder;

import app.util2.CommonUtils;

import cc.quarovo.tdstock.Http.bean.dto.BankCurrency;
import cc.quarovo.tdstock.Http.bean.dto.StockSector;

import java.util.ArrayList;

public final class MultiTypeAdapter extends BaseAdapter
{
  /**
   * kind is fixed at construction. Any value above 7 falls to the default branches, which treat
   * items as OrderRowHolder rows.
   */
  public final int kind;
  public LayoutInflater inflater;
  /**
   * A raw list whose element type depends on kind, as matched in getView.
   */
  public ArrayList items;

  /**
   * Sets only kind. inflater and items stay null until they are assigned through the public
   * fields, which must happen before the list asks for a count or a view.
   */
  public MultiTypeAdapter(int kind)
  {
    this.kind = kind;
  }

  /**
   * Always builds a kind 1 adapter, so items must hold ImageRowHolder rows.
   */
  public MultiTypeAdapter(LayoutInflater inflater, ArrayList items)
  {
    kind = 1;
    this.inflater = inflater;
    this.items = items;
  }

  @Override
  public final int getCount() {
    switch (kind) {
    case 0:
      return items.size();
    case 1:
      return items.size();
    case 2:
      return items.size();
    case 3:
      return items.size();
    case 4:
      return items.size();
    case 5:
      return items.size();
    case 6:
      return items.size();
    case 7:
      return items.size();
    default:
      return items.size();
    }
  }

  @Override
  public final Object getItem(int position)
  {
    // Kinds 0 and 4 index directly and throw IndexOutOfBoundsException past the end. The other
    // kinds return null for positions at or beyond the size. A negative position throws in every
    // kind.
    switch (kind) {
    case 0:
      return items.get(position);
    case 1:
      return position < items.size() ? items.get(position) : null;
    case 2:
      return position < items.size() ? items.get(position) : null;
    case 3:
      return position < items.size() ? items.get(position) : null;
    case 4:
      return (QuoteItem) items.get(position);
    case 5:
      return position < items.size() ? items.get(position) : null;
    case 6:
      return position < items.size() ? items.get(position) : null;
    case 7:
      return position < items.size() ? items.get(position) : null;
    default:
      return position < items.size() ? items.get(position) : null;
    }
  }

  @Override
  public final long getItemId(int position)
  {
    // Kinds 0, 2 and 4 use the position as the id. The others take a numeric field from the stored
    // holder (sequence, updatedAt, volume or recordId) and return -1 for positions past the end.
    switch (kind) {
    case 0:
      return position;
    case 1:
      return position < items.size() ? ((ImageRowHolder) items.get(position)).sequence : -1L;
    case 2:
      return position;
    case 3:
      return position < items.size() ? ((ImageRowHolder) items.get(position)).sequence : -1L;
    case 4:
      return position;
    case 5:
      return position < items.size() ? ((SimpleRowHolder) items.get(position)).updatedAt : -1L;
    case 6:
      return position < items.size() ? ((TradeRowHolder) items.get(position)).volume : -1L;
    case 7:
      return position < items.size() ? ((TradeRowHolder) items.get(position)).volume : -1L;
    default:
      return position < items.size() ? ((OrderRowHolder) items.get(position)).recordId : -1L;
    }
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent) {
    switch (kind) {
    case 0:
      {
        // Kind 0 inflates a layout whose root is itself a TextView, so no holder is used. The view
        // id is set to the sector's indId parsed as an int, which throws if indId is not numeric.
        // A null sector leaves a recycled view's old text and id in place.
        if (view == null)
          view = inflater.inflate(2131493159, null);
        StockSector sector = (StockSector) items.get(position);
        if (sector != null) {
          ((TextView) view).setText(sector.getName());
          view.setId(Integer.parseInt(sector.getIndId()));
        }
        return view;
      }
    case 1:
      {
        // Kind 1 creates the holder only for a new view and takes it from the tag afterwards. The
        // label is copied from the ImageRowHolder at this position, and the icon is set on every
        // bind.
        ImageRowHolder holder;
        if (view == null) {
          view = inflater.inflate(2131493022, null);
          holder = new ImageRowHolder();
          holder.labelText = (TextView) view.findViewById(2131297185);
          holder.iconView = (ImageView) view.findViewById(2131297184);
          holder.labelText.setTextColor(Color.BLACK);
          view.setDrawingCacheBackgroundColor(-1);
          view.setTag(holder);
        } else {
          holder = (ImageRowHolder) view.getTag();
        }
        holder.labelText.setText(((ImageRowHolder) items.get(position)).labelText.getText());
        holder.iconView.setImageResource(2131231054);
        return view;
      }
    case 2:
      {
        ArrayList rows = items;
        LabelRowHolder holder;
        if (view == null) {
          view = inflater.inflate(2131492945, null);
          holder = new LabelRowHolder();
          holder.first = (TextView) view.findViewById(2131297176);
          holder.second = (TextView) view.findViewById(2131297180);
          holder.third = (TextView) view.findViewById(2131297183);
          holder.fourth = (TextView) view.findViewById(2131297182);
          holder.third.setTextColor(Color.BLACK);
          holder.fourth.setTextColor(Color.BLACK);
          holder.first.setTextColor(Color.BLACK);
          holder.second.setTextColor(Color.BLACK);
          view.setDrawingCacheBackgroundColor(-1);
          view.setTag(holder);
        } else {
          holder = (LabelRowHolder) view.getTag();
        }
        // Only emptiness is checked, so a position past the end still throws. The first column
        // passes the exchange rate through CommonUtils.extractLastNumber, and the others show the
        // remark, bid and ask.
        if ((rows != null) && (!rows.isEmpty())) {
          holder.first.setText(CommonUtils.extractLastNumber(((BankCurrency) rows.get(position)).getExchangeRate()));
          holder.second.setText(((BankCurrency) rows.get(position)).getRemark());
          holder.third.setText(((BankCurrency) rows.get(position)).getBid());
          holder.fourth.setText(((BankCurrency) rows.get(position)).getAsk());
        }
        return view;
      }
    case 3:
      {
        ImageRowHolder holder;
        if (view == null) {
          view = inflater.inflate(2131493022, null);
          holder = new ImageRowHolder();
          holder.labelText = (TextView) view.findViewById(2131297185);
          holder.iconView = (ImageView) view.findViewById(2131297184);
          holder.iconView.setImageResource(2131231054);
          holder.labelText.setTextColor(Color.BLACK);
          view.setDrawingCacheBackgroundColor(-1);
          view.setTag(holder);
        } else {
          holder = (ImageRowHolder) view.getTag();
        }
        holder.labelText.setText(((ImageRowHolder) items.get(position)).labelText.getText());
        // Positions 0 and 4 are headers. Both branches set the icon and background because views
        // are recycled, so a reused header view does not carry its grey background onto a normal
        // row.
        if ((position != 0) && (position != 4)) {
          holder.iconView.setImageResource(2131231054);
          view.setBackgroundColor(Color.WHITE);
        } else {
          // header rows are shown without an arrow on a grey background
          holder.iconView.setImageDrawable(null);
          view.setBackgroundColor(Color.GRAY);
        }
        return view;
      }
    case 4:
      {
        IconRowHolder holder;
        if (view == null) {
          view = inflater.inflate(2131493068, null);
          holder = new IconRowHolder();
          holder.titleView = (TextView) view.findViewById(2131297185);
          holder.leftIcon = (ImageView) view.findViewById(2131297177);
          holder.rightIcon = (ImageView) view.findViewById(2131297184);
          holder.titleView.setTextColor(Color.BLACK);
          view.setDrawingCacheBackgroundColor(-1);
          holder.rightIcon.setImageResource(2131231054);
          view.setTag(holder);
        } else {
          holder = (IconRowHolder) view.getTag();
        }
        QuoteItem quoteItem = (QuoteItem) items.get(position);
        // Status 1 or 3 shows the code in red, and any other status shows it in black. Only status
        // 3 also puts a colour filter on the left icon. Other statuses clear the filter, so
        // recycled views lose it.
        int status = quoteItem.status;
        if ((status != 3) && (status != 1)) {
          holder.titleView.setTextColor(Color.BLACK);
        } else {
          holder.titleView.setTextColor(Color.RED);
        }
        if (quoteItem.status == 3) {
          holder.leftIcon.setColorFilter(-65536);
        } else {
          holder.leftIcon.setColorFilter(null);
        }
        holder.titleView.setText(quoteItem.code);
        // quoteItem.type is used as the drawable resource id of the left icon.
        holder.leftIcon.setImageResource(quoteItem.type);
        return view;
      }
    case 5:
      {
        ArrayList rows = items;
        SimpleRowHolder holder;
        if (view == null) {
          view = inflater.inflate(2131493146, null);
          holder = new SimpleRowHolder();
          holder.titleText = (TextView) view.findViewById(2131297023);
          view.setDrawingCacheBackgroundColor(-1);
          view.setTag(holder);
        } else {
          holder = (SimpleRowHolder) view.getTag();
        }
        // Only the last row is coloured, by its own position field: 0 or 1 gives -16776961 (the
        // ARGB value of Color.BLUE) and anything else red. For example, with three rows, row 2
        // whose field is 1 turns blue while rows 0 and 1 stay black.
        if (position + 1 <= rows.size())
        {
          holder.titleText.setText(((SimpleRowHolder) rows.get(position)).titleText.getText());
          if (position == rows.size() - 1)
          {
            holder.titleText.setTextColor(((SimpleRowHolder) rows.get(position)).position != 0 && ((SimpleRowHolder) rows.get(position)).position != 1 ? -65536 : -16776961);
          }
          else
          {
            holder.titleText.setTextColor(Color.BLACK);
          }
        }
        return view;
      }
    case 6:
      {
        // Kinds 6 and 7 differ only in the inflated layout. Both copy the code, name and price
        // text from the TradeRowHolder at this position.
        ArrayList rows = items;
        TradeRowHolder holder;
        if (view == null) {
          view = inflater.inflate(2131493189, null);
          holder = new TradeRowHolder();
          holder.codeText = (TextView) view.findViewById(2131297178);
          holder.nameText = (TextView) view.findViewById(2131297179);
          holder.priceText = (TextView) view.findViewById(2131297181);
          holder.codeText.setTextColor(Color.BLACK);
          holder.nameText.setTextColor(Color.BLACK);
          holder.priceText.setTextColor(Color.BLACK);
          view.setDrawingCacheBackgroundColor(-1);
          view.setTag(holder);
        } else {
          holder = (TradeRowHolder) view.getTag();
        }
        if ((rows != null) && (!rows.isEmpty())) {
          holder.codeText.setText(((TradeRowHolder) rows.get(position)).codeText.getText());
          holder.nameText.setText(((TradeRowHolder) rows.get(position)).nameText.getText());
          holder.priceText.setText(((TradeRowHolder) rows.get(position)).priceText.getText());
        }
        return view;
      }
    case 7:
      {
        ArrayList rows = items;
        TradeRowHolder holder;
        if (view == null) {
          view = inflater.inflate(2131493190, null);
          holder = new TradeRowHolder();
          holder.codeText = (TextView) view.findViewById(2131297178);
          holder.nameText = (TextView) view.findViewById(2131297179);
          holder.priceText = (TextView) view.findViewById(2131297181);
          holder.codeText.setTextColor(Color.BLACK);
          holder.nameText.setTextColor(Color.BLACK);
          holder.priceText.setTextColor(Color.BLACK);
          view.setDrawingCacheBackgroundColor(-1);
          view.setTag(holder);
        } else {
          holder = (TradeRowHolder) view.getTag();
        }
        if ((rows != null) && (!rows.isEmpty())) {
          holder.codeText.setText(((TradeRowHolder) rows.get(position)).codeText.getText());
          holder.nameText.setText(((TradeRowHolder) rows.get(position)).nameText.getText());
          holder.priceText.setText(((TradeRowHolder) rows.get(position)).priceText.getText());
        }
        return view;
      }
    default:
      {
        // The default kind shows the time and value text of OrderRowHolder rows.
        ArrayList rows = items;
        OrderRowHolder holder;
        if (view == null) {
          view = inflater.inflate(2131493171, null);
          holder = new OrderRowHolder();
          holder.timeText = (TextView) view.findViewById(2131297178);
          holder.valueText = (TextView) view.findViewById(2131297181);
          holder.timeText.setTextColor(Color.BLACK);
          holder.valueText.setTextColor(Color.BLACK);
          view.setDrawingCacheBackgroundColor(-1);
          view.setTag(holder);
        } else {
          holder = (OrderRowHolder) view.getTag();
        }
        if ((rows != null) && (!rows.isEmpty())) {
          holder.timeText.setText(((OrderRowHolder) rows.get(position)).timeText.getText());
          holder.valueText.setText(((OrderRowHolder) rows.get(position)).valueText.getText());
        }
        return view;
      }
    }
  }

  @Override
  public boolean isEnabled(int position) {
    // Kind 3 disables positions 0 and 4, the header rows that getView draws grey with no icon, so
    // they can't be selected. The other kinds keep BaseAdapter's default.
    switch (kind) {
    case 3:
      return (position != 0) && (position != 4);
    default:
      return super.isEnabled(position);
    }
  }
}
