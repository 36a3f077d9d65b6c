/*
 * Renders guest list rows where the FORM cell type becomes an entry form: fixed inputs for name,
 * document and date, an add button, a previous-guest button, and extra inputs built from the
 * ClubField list. Captions come from LabelManager and keep the layout defaults when a label is
 * empty. repaintFields rebuilds the extra inputs on each bind and records them in the holder's
 * mResultViews. checkFields reads typed text back into each ClubField.valueSelected through that
 * list, so it works only after those views exist. Pickers, errors and the final add are handed to
 * ClubAddGuestListener.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableGuestType;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import java.util.ArrayList;
import java.util.List;

/**
 * Adaptador para lista de invitados "padres"
 */
public class ClubListMyGuestAdapter extends ClubAdapter {

    /**
     * Rows to show; a null list yields zero rows.
     */
    List<ClubListable> mListables;
    /**
     * Callbacks for what the form does not handle itself: adding a guest, picking dates, hours and
     * options, and reporting a required field left empty. Pickers receive the field and the
     * TextView that shows its value.
     */
    public interface ClubAddGuestListener {
        void onClickAddGuest(String name, String lastname, String date);
        void onClickAddOldGuest();
        void onClickSetDate(EditText editText);
        void onMultipleOptionSelected(ClubField clubField, TextView textView);
        void onHourSelected(ClubField clubField, TextView textViewField);
        void onDateSelected(ClubField clubField, TextView textView);
        void onListSelected(ClubField clubField);
        void showErrorMessage(ClubField field);
    }
    private ClubAddGuestListener mListener;
    /**
     * Caption for the form title; when empty, the layout's own title stays.
     */
    String labelGuest;
    LabelManager labelManager;
    Context context;
    /**
     * Extra form fields; their valueSelected is both the prefill for rebuilt inputs and where
     * checkFields stores typed text.
     */
    public List<ClubField> fields;

    /**
     * Constructor
     * @param context
     * @param listables lista de invitados adatable
     * @param colorClub color
     * @param listener metodos que se deverian generar
     * @param labelGuest tipo de etiqueta del invitado
     */
    public ClubListMyGuestAdapter(Context context, final List listables, String colorClub,
                                  final ClubAddGuestListener listener, String labelGuest, List<ClubField> fields) {
        super(context,colorClub);
        mListables =listables;
        mListener = listener;
        this.labelGuest = labelGuest;
        this.context=context;
        this.fields=fields;
        labelManager = LabelManager.getInstance();
    }


    @Override
    public int getCount() {
        if (mListables != null) {
            return mListables.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public Object getItem(int position) {
        if (mListables != null) {
            return mListables.get(position);
        }
        return null;
    }

    public int getViewTypeCount() {
        // Together with getItemViewType, this lets the list recycle a row only into a row of the
        // same cell type; Android requires each type to lie between 0 and this count minus one.
        return ClubListableGuestType.getTypes();
    }

    public int getItemViewType(int position) {
        return mListables.get(position).getListCellType();
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        final ClubListHolder holder;
        if (mListables != null) {
            ClubListable alistable = mListables.get(position);
            int type = alistable.getListCellType();

            if (view == null) {
                // Rows of the FORM type use the form cell layout.
                if (ClubListableGuestType.FORM.equals(type)) {
                    view = inflater.inflate(R.layout.item_guest_member_fragment_form_cell, parent, false);
                }

                holder = new ClubListHolder();
                holder.parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
                setColor((RelativeLayout) holder.parentLayout, colorClub);
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
                holder.title1 = (TextView) view.findViewById(R.id.title1);
                holder.title2 = (TextView) view.findViewById(R.id.title2);
                holder.title3 = (TextView) view.findViewById(R.id.title3);
                holder.title4 = (TextView) view.findViewById(R.id.title4);
                holder.tag = (TextView) view.findViewById(R.id.tag);
                holder.imageButton = (ImageButton) view.findViewById(R.id.imageButton);
                holder.editText1 = (EditText) view.findViewById(R.id.editText1);
                holder.editText2 = (EditText) view.findViewById(R.id.editText2);
                holder.editText3 = (EditText) view.findViewById(R.id.editText3);
                holder.button1 = (Button) view.findViewById(R.id.button1);
                holder.button2 = (Button) view.findViewById(R.id.button2);
                holder.parentFields = (ViewGroup) view.findViewById(R.id.parentFieldsLayout);
                view.setTag(holder);

            } else {
                // A recycled row reuses its holder; type-based recycling hands back a row of the
                // same cell type.
                holder = (ClubListHolder) view.getTag();
            }
            
            // Binding happens only for FORM rows and only when a listener exists; any other row is
            // returned as it is.
            if (ClubListableGuestType.FORM.equals(type)) {

                if (mListener != null) {
                    // Three labels from the Invitados section serve as both caption and hint of
                    // each fixed input; an empty label keeps the layout's text.
                    String nameLabel = labelManager.getStringKey(context,"Invitados","HintNombreInvitado");
					String identificationLabel = labelManager.getStringKey(context,"Invitados","HintDocumentoInvitado");
					String dateLabel = labelManager.getStringKey(context, "Invitados", "HintFechaInvitado");
					if (!TextUtils.isEmpty(nameLabel))
					{
						holder.title2.setText(nameLabel);
						holder.editText1.setHint(nameLabel);
					}
					if (!TextUtils.isEmpty(identificationLabel))
					{
						holder.title3.setText(identificationLabel);
						holder.editText2.setHint(identificationLabel);
					}
					if (!TextUtils.isEmpty(dateLabel))
					{
						holder.title4.setText(dateLabel);
						holder.editText3.setHint(dateLabel);
					}

                    if (holder.title1 != null && !TextUtils.isEmpty(labelGuest))
                        holder.title1.setText(labelGuest);

                    if(holder.editText3!=null){
                        // Clicking the date input hands that EditText itself to the listener, not
                        // a value.
                        holder.editText3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                	mListener.onClickSetDate(holder.editText3);

                            }
                        });
                    }
                    if (holder.button1 != null) {
                    	String textoAnterior = labelManager.getStringKey(context, "Invitados", "TextoInvitadoAnterior");
                        if (!TextUtils.isEmpty(textoAnterior))
                        	holder.button1.setText(textoAnterior);
                        
                        holder.button1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Choosing a previous guest is left entirely to the listener.
                                mListener.onClickAddOldGuest();
                            }
                        });
                    }

                    if (holder.button2 != null) {
                    	String textoButton = labelManager.getStringKey(context, "Invitados", "TextoBotonAgregar");
                        if (!TextUtils.isEmpty(textoButton))
                        	holder.button2.setText(textoButton);
                        holder.button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            	// Order matters: checkFields first copies typed extra-field text
                            	// into fields and stops at the first required field still empty;
                            	// only then are the three fixed inputs checked, and
                            	// onClickAddGuest gets their raw typed strings.
                            	if(!checkFields(holder, true))
                            		return;
                            	
                                if (validateFields(holder.editText1, holder.editText2, holder.editText3)) {
                                    mListener.onClickAddGuest(holder.editText1.getText().toString(), holder.editText2.getText().toString(), holder.editText3.getText().toString());
                                }
                            }
                        });
                    }
                    if(holder.parentFields!=null){
                    	// Extra inputs are rebuilt on every bind, so typed text survives only
                    	// through valueSelected.
                    	repaintFields(holder);
                    }
                }
            }
        }
        return view;
    }
    
    /**
     * Clears the container and starts a fresh mResultViews, so lookups never reach views from an
     * earlier bind; inputs come back prefilled from each field's valueSelected. Fields whose type
     * yields no view are skipped. A null fields list leaves the container empty and mResultViews
     * unchanged.
     */
    public void repaintFields(ClubListHolder holder) {
    	if(holder==null)
    		return;
       	holder.parentFields.removeAllViews();
       	if(fields!=null){
       		
       		holder.mResultViews=new ArrayList<View>();
       		for(int i=0;i<fields.size();i++){
       			View view=createView(fields.get(i),holder);
       			if(view!=null)
       				holder.parentFields.addView(view);
       		}
       	}
    }

   /**
    * Builds one input row for a field, chosen by matching field.type case-insensitively against
    * ClubFieldType names. Text, textarea, number and email give an EditText tagged with field.id,
    * the tag getFieldViewById looks for. Date, time, select, radio and checkbox give a button plus
    * a TextView showing the selected value. Each created input or button is added to mResultViews.
    * Unknown types, a missing inflater or a null holder give null.
    */
   private View createView(final ClubField field, final ClubListHolder holder)
    {
    	if(inflater==null||holder==null)
    		return null;

    	if(field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())){
    		// Inflated with no parent; repaintFields attaches it afterwards.
    		RelativeLayout relativeLayout=(RelativeLayout)inflater.inflate(R.layout.item_res_text_cell, null);
    		setColor(relativeLayout,colorClub);
    		EditViewSFUIDisplayThin editText =(EditViewSFUIDisplayThin)relativeLayout.findViewById(R.id.editText);
    		editText.setHint(field.name);
    		editText.setTag(field.id);
    		
    		TextViewSFUIDisplayThin textView=(TextViewSFUIDisplayThin)relativeLayout.findViewById(R.id.textView);
    		textView.setText(field.name);
    		
    		if(!TextUtils.isEmpty(field.valueSelected))
	    		editText.setText(field.valueSelected);
    		
    		// Registers the input so checkFields can find it by field id.
    		holder.mResultViews.add(editText);
    		return relativeLayout;
    	}
    	else if(field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())){
    		RelativeLayout relativeLayout=(RelativeLayout)inflater.inflate(R.layout.item_res_textarea_cell, null);
    		setColor(relativeLayout,colorClub);
    		EditViewSFUIDisplayThin editText =(EditViewSFUIDisplayThin)relativeLayout.findViewById(R.id.editText);
    		editText.setHint(field.name);
    		editText.setTag(field.id);
    		
    		TextViewSFUIDisplayThin textView=(TextViewSFUIDisplayThin)relativeLayout.findViewById(R.id.textView);
    		textView.setText(field.name);
    		
    		if(!TextUtils.isEmpty(field.valueSelected))
	    		editText.setText(field.valueSelected);
    		
    		holder.mResultViews.add(editText);
    		
    		return relativeLayout;
    	}
    	else if(field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())){
    		RelativeLayout relativeLayout=(RelativeLayout)inflater.inflate(R.layout.item_res_text_cell, null);
    		setColor(relativeLayout,colorClub);
    		EditViewSFUIDisplayThin editText =(EditViewSFUIDisplayThin)relativeLayout.findViewById(R.id.editText);
    		editText.setHint(field.name);
    		editText.setTag(field.id);
    	 	// Numeric keyboard that allows a sign and a decimal point, e.g. -12.5.
    	 	editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    		TextViewSFUIDisplayThin textView=(TextViewSFUIDisplayThin)relativeLayout.findViewById(R.id.textView);
    		textView.setText(field.name);
    		
    		if(!TextUtils.isEmpty(field.valueSelected))
	    		editText.setText(field.valueSelected);
    		
    		holder.mResultViews.add(editText);
    		
    		return relativeLayout;
    	}
    	else if(field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())){
    		RelativeLayout relativeLayout=(RelativeLayout)inflater.inflate(R.layout.item_res_text_cell, null);
    		setColor(relativeLayout,colorClub);
    		EditViewSFUIDisplayThin editText =(EditViewSFUIDisplayThin)relativeLayout.findViewById(R.id.editText);
    		editText.setHint(field.name);
    		editText.setTag(field.id);
    	 	// Email variation of the text keyboard.
    	 	editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    	 	TextViewSFUIDisplayThin textView=(TextViewSFUIDisplayThin)relativeLayout.findViewById(R.id.textView);
    		textView.setText(field.name);
    		
    		if(!TextUtils.isEmpty(field.valueSelected))
	    		editText.setText(field.valueSelected);
    		
    		holder.mResultViews.add(editText);
    		
    		return relativeLayout;
    	}
    	else if(field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())){
    		RelativeLayout relativeLayout=(RelativeLayout)inflater.inflate(R.layout.item_res_button, null);
    		setColor(relativeLayout,colorClub);
    		Button button=(Button)relativeLayout.findViewById(R.id.sendButton);
    		final TextView textView=(TextView)relativeLayout.findViewById(R.id.textView);

			// An existing selection is shown through the value_selected format string.
			if(!TextUtils.isEmpty(field.valueSelected))
				textView.setText(String.format(context.getString(R.string.value_selected),field.valueSelected));
    		
    		button.setTag(field.id);
    		button.setText(field.name);
    		button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Typed text is saved into fields before the picker opens, so a later rebuild
					// prefills it; required fields are not enforced here.
					checkFields(holder, false);
					mListener.onDateSelected(field, textView);
				}
			});
    		
    		holder.mResultViews.add(button);
    		return relativeLayout;
    	}
    	else if(field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())){
    		RelativeLayout relativeLayout=(RelativeLayout)inflater.inflate(R.layout.item_res_button, null);
    		setColor(relativeLayout,colorClub);
    		Button button=(Button)relativeLayout.findViewById(R.id.sendButton);
    		final TextView textView=(TextView)relativeLayout.findViewById(R.id.textView);
    		
    		if(!TextUtils.isEmpty(field.valueSelected))
    			textView.setText(String.format(context.getString(R.string.value_selected),field.valueSelected));
    		
    		button.setTag(field.id);
    		button.setText(field.name);
    		button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					checkFields(holder, false);
					mListener.onHourSelected(field,textView);
				}
			});
    		
    		holder.mResultViews.add(button);
    		return relativeLayout;
    	}
    	else if(field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString())||
    			field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())){
    		RelativeLayout relativeLayout=(RelativeLayout)inflater.inflate(R.layout.item_res_button, null);
    		setColor(relativeLayout,colorClub);
    		Button button=(Button)relativeLayout.findViewById(R.id.sendButton);
    		button.setTag(field.id);
    		button.setText(field.name);
    		final  TextViewSFUIDisplayThin textField=(TextViewSFUIDisplayThin)relativeLayout.findViewById(R.id.textView);
    		if(!TextUtils.isEmpty(field.valueSelected))
    			textField.setText(String.format(context.getString(R.string.value_selected),field.valueSelected));
    		button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					checkFields(holder, false);
					mListener.onListSelected(field);
				}
			});
    		
    		
    		holder.mResultViews.add(button);
    		return relativeLayout;
    	}
    	else if(field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())
    			){
    		RelativeLayout relativeLayout=(RelativeLayout)inflater.inflate(R.layout.item_res_button, null);
    		setColor(relativeLayout,colorClub);
    		Button button=(Button)relativeLayout.findViewById(R.id.sendButton);
    		button.setTag(field.id);
    		button.setText(field.name);
    		
    		final TextViewSFUIDisplayThin textField=(TextViewSFUIDisplayThin)relativeLayout.findViewById(R.id.textView);
    		if(!TextUtils.isEmpty(field.valueSelected))
    			textField.setText(String.format(context.getString(R.string.value_selected),field.valueSelected));
    		button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					checkFields(holder, false);
					// Checkbox fields go to the multiple-option callback, which also receives the
					// value TextView.
					mListener.onMultipleOptionSelected(field,textField);
				}
			});
    		
    		holder.mResultViews.add(button);
    		return relativeLayout;
    	}
    	
    	// Unsupported type: repaintFields adds nothing for it.
    	return null;
    }

    /**
     * Case-insensitive membership test; false for a null or empty array. Example: "yes" against
     * {"No", "YES"} returns true at the second entry.
     */
    public boolean findOption(String option, String[] options){
    	if(options==null||options.length==0)
    		return false;
    	
    	for (int i = 0; i < options.length; i++) {
			if(options[i].equalsIgnoreCase(option))
					return true;
		}
    	return false;
    }
    
    /**
     * Copies each text, textarea, number or email input into its field's valueSelected and clears
     * any error shown on it. Returns false as soon as such an input is missing from mResultViews.
     * With verifyRequired, the first required field whose value is empty triggers showErrorMessage
     * and returns false, leaving later fields uncopied. Other types are not read here; only their
     * stored valueSelected is checked. Example: a blank required TEXT followed by a DATE returns
     * false at the first field.
     */
    public boolean checkFields(ClubListHolder holder, boolean verifyRequired) {
    	// No extra fields means nothing can fail.
    	if(fields==null)
    		return true;
		for(ClubField field :fields){
    		if(field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())
    		||field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())
    		||field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())
    		||field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())){
    			EditViewSFUIDisplayThin edit=(EditViewSFUIDisplayThin)getFieldViewById(field.id,holder);
    			if(edit==null){
        			return false;
        		}
        			edit.setError(null);
    			// The text is stored as typed, empty string included, so the required check just
    			// below sees it.
    			field.valueSelected=edit.getText().toString();
    		}
    		if(verifyRequired&&field.isRequired()&&TextUtils.isEmpty(field.valueSelected)){
    			mListener.showErrorMessage(field);
    			return false;
    		}
    	}
		return true;
	}

    
    /**
     * Linear search over mResultViews. Only EditViewSFUIDisplayThin entries compare their tag with
     * id, so picker buttons never match. Returns null when nothing matches or no views were built.
     */
    public View getFieldViewById(String id, ClubListHolder holder) {
    	if(holder.mResultViews!=null){
			for(View view:holder.mResultViews){
				if(view instanceof EditViewSFUIDisplayThin){
					EditViewSFUIDisplayThin edit=(EditViewSFUIDisplayThin)view;
					if(edit.getTag().equals(id))
						return view;
				}
			}
		}
		return null;
	}

	/**
	 * Checks name, document and the third input in that order. The first empty one gets the
	 * invalid_field error and focus, and checking stops there, so one error shows at a time.
	 */
	public boolean validateFields(EditText txtName, EditText txtApDocument, EditText txtASeatNumber) {
        if (TextUtils.isEmpty(txtName.getText().toString())) {
            txtName.setError(context.getString(R.string.invalid_field));
            txtName.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(txtApDocument.getText().toString())) {
            txtApDocument.setError(context.getString(R.string.invalid_field));
            txtApDocument.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(txtASeatNumber.getText().toString())) {
            txtASeatNumber.setError(context.getString(R.string.invalid_field));
            txtASeatNumber.requestFocus();
            return false;
        }
        return true;
    }

}
