/*
 * Lets the user pick the cat's accessories and applies those picks to the wallpaper scene.
 * AddToScene builds one hidden sprite for each hat, pair of glasses, necklace and other item, and
 * attaches each one to a head node or a scene layer. It must run before SetAccesories, which does
 * nothing until the first hat sprite exists. As an Activity, onCreate shows one checkbox per
 * choice, and each click writes the chosen index into fields of prefs: -1 means none, while eyes
 * and pupils fall back to 0. SetAccesories later reads those same fields, shows only the chosen
 * sprite in each group, picks eye and pupil sprites owned by LiveWallpaper.mEyes, and hides the
 * ears whenever a hat is worn.
 */
package com.brimero.yinthecat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Accessories extends Activity {
	
	/**
	 * Helpers fetched when the instance is built. globals supplies the layers that necklaces and
	 * other items hang on, utils supplies the resize call, and prefs holds the selection indices
	 * that the checkboxes write and SetAccesories reads.
	 */
	private Globals globals = Globals.getInst();
	private Utils utils = Utils.getInst();
	private Preferences prefs = Preferences.getInst();
	
	/* ////////////////////////////////////////////////////////
	 * ACCESORIES
	 */
	/* HATS
	 * 
	 */
	static int HAT_COUNT = 11;
	/**
	 * Scratch flags rebuilt by UnSelectHats on each hat selection; after that call, only the entry
	 * at prefs.mCurrentHat is true. The length comes from HAT_COUNT, which must stay in step with
	 * the sprite array and the eleven hat checkbox fields.
	 */
	boolean[] mSelectedHats = new boolean[HAT_COUNT];	
	
	// NECKELE
	static int NECKLES_COUNT = 9;
	/**
	 * Same role as mSelectedHats for necklaces, filled by UnSelectNeckles. NECKLES_COUNT must
	 * match the nine necklace sprites and the nine necklace checkboxes.
	 */
	boolean[] mSelectedNecklace = new boolean[NECKLES_COUNT];
		
	// GLASSZ
	static int GLASSES_COUNT = 4;
	/**
	 * Filled by UnSelectGlasses; its four entries match the four glasses sprites and checkboxes.
	 */
	boolean[] mSelectedGlasses = new boolean[GLASSES_COUNT];
	// EYES
	static int EYES_COUNT = 4;
	/**
	 * Eye colour flags filled by UnSelectEyes. EYES_COUNT also bounds the loop over
	 * LiveWallpaper.mEyes.mEyeFillSprite, so that array needs at least this many entries.
	 */
	boolean[] mSelectedEyes = new boolean[EYES_COUNT];
	// PUPILS
	static int PUPILS_COUNT = 2;
	/**
	 * Pupil flags filled by UnSelectPupils. PUPILS_COUNT also bounds the loops over both the left
	 * and right pupil sprite arrays in mEyes.
	 */
	boolean[] mSelectedPupils = new boolean[PUPILS_COUNT];
	
	
	// OTHERS
	static int OTHERS_COUNT = 4;
	/**
	 * Flags for other items. Entry 1 can be set by UnSelectOtherItems, but no checkbox reflects
	 * it.
	 */
	boolean[] mSelectedOthers = new boolean[OTHERS_COUNT];
	
	/**
	 * Sprites stay null until AddToScene creates them, which is what SetAccesories tests on
	 * sprite_Hat[0]. Each index equals the selection index stored in prefs for its group.
	 */
	public Sprite sprite_Hat[] = new Sprite[HAT_COUNT];
	public Sprite sprite_Neckles[] = new Sprite[NECKLES_COUNT];
	public Sprite sprite_Glasses[] = new Sprite[GLASSES_COUNT];
	public Sprite sprite_Others[] = new Sprite[OTHERS_COUNT];
	
	// Check boxes
	private CheckBox mCB_Hat0, mCB_Hat1, mCB_Hat2, mCB_Hat3, mCB_Hat4, mCB_Hat5, mCB_Hat6, mCB_Hat7, mCB_Hat8, mCB_Hat9, mCB_Hat10;
	private CheckBox mCB_Necklace0, mCB_Necklace1, mCB_Necklace2, mCB_Necklace3, mCB_Necklace4, mCB_Necklace5, mCB_Necklace6, mCB_Necklace7, mCB_Necklace8;
	private CheckBox mCB_Glasses0, mCB_Glasses1, mCB_Glasses2, mCB_Glasses3;
	private CheckBox mCB_Eyes0, mCB_Eyes1, mCB_Eyes2, mCB_Eyes3;
	private CheckBox mCB_Pupils0, mCB_Pupils1;
	/**
	 * Only indices 0, 2 and 3 have an other-item checkbox, matching the ids looked up in onCreate.
	 */
	private CheckBox mCB_Other0, mCB_Other2, mCB_Other3;
	
	/**
	 * Builds every accessory sprite at a fixed position, using a region from one of
	 * LiveWallpaper's texture region lists. It attaches each sprite to its parent and hides it, so
	 * nothing shows until SetAccesories picks one. LiveWallpaper.mHead and the globals layers must
	 * already exist, because every sprite is attached during this call.
	 */
	public void AddToScene ( VertexBufferObjectManager pVertexBufferObjectManager )
	{
		// HATS
		sprite_Hat[0] = new Sprite(44, 93, LiveWallpaper.mTexRegionList0.get(16), pVertexBufferObjectManager);
		sprite_Hat[1] = new Sprite(45, 142, LiveWallpaper.mTexRegionList0.get(40), pVertexBufferObjectManager);
		sprite_Hat[2] = new Sprite(60, 155, LiveWallpaper.mTexRegionList0.get(18), pVertexBufferObjectManager);
		sprite_Hat[3] = new Sprite(35, 118, LiveWallpaper.mTexRegionList0.get(19), pVertexBufferObjectManager);
		sprite_Hat[4] = new Sprite(43, 114, LiveWallpaper.mTexRegionList0.get(37), pVertexBufferObjectManager);
		sprite_Hat[5] = new Sprite(39, 112, LiveWallpaper.mTexRegionList0.get(17), pVertexBufferObjectManager);
		sprite_Hat[6] = new Sprite(42, 99, LiveWallpaper.mTexRegionList0.get(15), pVertexBufferObjectManager);
		sprite_Hat[7] = new Sprite(28, 112, LiveWallpaper.mTexRegionList0.get(20), pVertexBufferObjectManager);
		sprite_Hat[8] = new Sprite(63, 116, LiveWallpaper.mTexRegionList0.get(43), pVertexBufferObjectManager);
		sprite_Hat[9] = new Sprite(61, 135, LiveWallpaper.mTexRegionList0.get(51), pVertexBufferObjectManager);
		// The last hat takes its region from mTexRegionList1 rather than mTexRegionList0, and the
		// loop below scales it by 1.5 instead of 2.0.
		sprite_Hat[10] = new Sprite(22, 130, LiveWallpaper.mTexRegionList1.get(33), pVertexBufferObjectManager);
		// Hats hang on the head's mHeadDummy2 node, so they are positioned relative to it. Each
		// hat is hidden right after attaching, so only SetCurHatVisibility decides what shows.
		for(int i = 0; i < HAT_COUNT; i++)
		{
			LiveWallpaper.mHead.mHeadDummy2.attachChild(sprite_Hat[i]);
			// Index 10 is scaled by 1.5 and every other hat by 2.0. The two tests are exact
			// opposites, so each hat is resized exactly once.
			if(i != 10)
				utils.resizeSpriteSize(sprite_Hat[i], 2.0f);
			if(i == 10)
				utils.resizeSpriteSize(sprite_Hat[i], 1.5f);
			sprite_Hat[i].setVisible(false);
		}
		
		// GLASSES
		sprite_Glasses[0] = new Sprite(99, 318, LiveWallpaper.mTexRegionList0.get(14), pVertexBufferObjectManager);
		sprite_Glasses[1] = new Sprite(74, 296, LiveWallpaper.mTexRegionList0.get(13), pVertexBufferObjectManager);
		sprite_Glasses[2] = new Sprite(83, 323, LiveWallpaper.mTexRegionList1.get(29), pVertexBufferObjectManager);
		sprite_Glasses[3] = new Sprite(91, 223, LiveWallpaper.mTexRegionList1.get(32), pVertexBufferObjectManager);
		// Glasses share the head's mHeadDummy2 node with the hats and start hidden like them.
		for(int i=0; i<GLASSES_COUNT; i++)
		{
			LiveWallpaper.mHead.mHeadDummy2.attachChild(sprite_Glasses[i]);
			// Glasses 3 keeps its texture's own size, while the other three are doubled.
			if(i != 3)
				utils.resizeSpriteSize(sprite_Glasses[i], 2.0f);
			sprite_Glasses[i].setVisible(false);
		}

		// NECKLACES
		sprite_Neckles[0] = new Sprite(181,507, LiveWallpaper.mTexRegionList0.get(31), pVertexBufferObjectManager);
		sprite_Neckles[1] = new Sprite(204,498, LiveWallpaper.mTexRegionList0.get(30), pVertexBufferObjectManager);
		sprite_Neckles[2] = new Sprite(202,501, LiveWallpaper.mTexRegionList0.get(32), pVertexBufferObjectManager);
		sprite_Neckles[3] = new Sprite(202,501, LiveWallpaper.mTexRegionList0.get(27), pVertexBufferObjectManager);
		sprite_Neckles[4] = new Sprite(197,496, LiveWallpaper.mTexRegionList0.get(28), pVertexBufferObjectManager);
		sprite_Neckles[5] = new Sprite(200,499, LiveWallpaper.mTexRegionList0.get(29), pVertexBufferObjectManager);
		sprite_Neckles[6] = new Sprite(195,499, LiveWallpaper.mTexRegionList1.get(25), pVertexBufferObjectManager);
		sprite_Neckles[7] = new Sprite(198,501, LiveWallpaper.mTexRegionList1.get(26), pVertexBufferObjectManager);
		sprite_Neckles[8] = new Sprite(88,462, LiveWallpaper.mTexRegionList1.get(34), pVertexBufferObjectManager);
		// Necklaces go on globals.mMidleLayer1 rather than the head node. Only necklace 8 is
		// resized, by 1.5; the rest keep their texture size.
		for(int i=0; i<NECKLES_COUNT; i++)
		{
			globals.mMidleLayer1.attachChild(sprite_Neckles[i]);
			sprite_Neckles[i].setVisible(false);
			if(i == 8)
				utils.resizeSpriteSize(sprite_Neckles[i], 1.5f);
		}
		
		sprite_Others[0] = new Sprite(0,600, LiveWallpaper.mTexRegionList1.get(35), pVertexBufferObjectManager);
		sprite_Others[1] = new Sprite(0,582, LiveWallpaper.mTexRegionList1.get(19), pVertexBufferObjectManager);
		sprite_Others[2] = new Sprite(14,573, LiveWallpaper.mTexRegionList1.get(23), pVertexBufferObjectManager);
		sprite_Others[3] = new Sprite(22,578, LiveWallpaper.mTexRegionList1.get(28), pVertexBufferObjectManager);
		// Other items sit on globals.mForegroundLayer1, and every one of them is doubled in size.
		for(int i=0; i<OTHERS_COUNT; i++)
		{
			globals.mForegroundLayer1.attachChild(sprite_Others[i]);
			utils.resizeSpriteSize(sprite_Others[i], 2.0f);
			sprite_Others[i].setVisible(false);
		}
	}
	
	/**
	 * Hides every hat, then shows the one at prefs.mCurrentHat; -1 leaves them all hidden. Any
	 * other value must lie in 0 to 10 or the array index throws. For example, mCurrentHat 4 leaves
	 * only sprite_Hat[4] visible.
	 */
	private void SetCurHatVisibility()
	{
		for(int i=0; i<HAT_COUNT; i++)
			sprite_Hat[i].setVisible(false);
		if(prefs.mCurrentHat != -1)
			sprite_Hat[prefs.mCurrentHat].setVisible(true);
	}
	
	/**
	 * Same hide-all-then-show-one pass for necklaces, keyed on prefs.mCurrentNecklace; -1 means
	 * none and valid indices run 0 to 8.
	 */
	private void SetCurNecklesVisibility()
	{
		for(int i=0; i<NECKLES_COUNT; i++)
			sprite_Neckles[i].setVisible(false);
		if(prefs.mCurrentNecklace != -1)
			sprite_Neckles[prefs.mCurrentNecklace].setVisible(true);
	}
	
	/**
	 * Same pass for glasses, keyed on prefs.mCurrentGlasses; -1 means none, otherwise 0 to 3.
	 */
	private void SetCurGlassesVisibility()
	{
		for(int i=0; i<GLASSES_COUNT; i++)
			sprite_Glasses[i].setVisible(false);
		if(prefs.mCurrentGlasses != -1)
			sprite_Glasses[prefs.mCurrentGlasses].setVisible(true);
	}
	
	/**
	 * Unlike the optional groups there is no -1 case: one eye fill sprite is always shown, so
	 * prefs.mCurEyeColour must hold 0 to 3. The sprites belong to LiveWallpaper.mEyes, and this
	 * method only toggles their visibility.
	 */
	private void SetCurEyesVisibility()
	{
		for(int i=0; i<EYES_COUNT; i++)
			LiveWallpaper.mEyes.mEyeFillSprite[i].setVisible(false);
		LiveWallpaper.mEyes.mEyeFillSprite[prefs.mCurEyeColour].setVisible(true);
	}
	
	/**
	 * Toggles both eyes' pupil sprites together, so left and right always match. prefs.mCurPupils
	 * has no none value and must be 0 or 1.
	 */
	private void SetCurPupilsVisibility()
	{
		for(int i=0; i<PUPILS_COUNT; i++)
		{
			LiveWallpaper.mEyes.mLeftPupilSprite[i].setVisible(false);
			LiveWallpaper.mEyes.mRightPupilSprite[i].setVisible(false);
		}
		LiveWallpaper.mEyes.mLeftPupilSprite[prefs.mCurPupils].setVisible(true);
		LiveWallpaper.mEyes.mRightPupilSprite[prefs.mCurPupils].setVisible(true);
	}
	
	/**
	 * Hides all four other items and shows the one at prefs.mCurOtherItem, with -1 for none. Any
	 * index from 0 to 3 works here, including 1, which has no checkbox on this screen.
	 */
	private void SetCurOthersVisibility()
	{
		for(int i=0; i<OTHERS_COUNT; i++)
			sprite_Others[i].setVisible(false);
		if(prefs.mCurOtherItem != -1)
			sprite_Others[prefs.mCurOtherItem].setVisible(true);
	}
	
	/**
	 * No-argument constructor used when the activity is created; the field initialisers above have
	 * already fetched globals, utils and prefs and sized the arrays.
	 */
	public Accessories()
	{	
	}
	
    /**
     * Inflates the accessories layout. For each choice it looks up the checkbox, checks it if
     * prefs already holds its index, and installs a click handler. The handlers change only prefs
     * and checkbox states and touch no sprite, so the scene shows a change only when SetAccesories
     * runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accessories);
        
	
        // CHECKBOX HAT 0
        mCB_Hat0 = findViewById(R.id.checkBoxHat0);
        // The initial state mirrors prefs: with mCurrentHat 0 only this box starts checked, and
        // with -1 no hat box does.
        mCB_Hat0.setChecked(prefs.mCurrentHat == 0);
        mCB_Hat0.setOnClickListener( new View.OnClickListener() 
        {
	         // The checkbox has already toggled itself when onClick runs, so isChecked gives the
	         // new state. Checking stores index 0 and lets UnSelectHats uncheck the other boxes.
	         // Unchecking stores -1, which means no hat and, through SetAccesories, visible ears.
	         public void onClick(View v) 
	         {
	        	  if(mCB_Hat0.isChecked())
	        	  {
	        		  prefs.mCurrentHat = 0;
	        		  UnSelectHats();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentHat = -1;
	        	  }
	         }
	    });
        // CHEKBOX HAT 1
        mCB_Hat1 = findViewById(R.id.checkBoxHat1);
        mCB_Hat1.setChecked(prefs.mCurrentHat == 1);
        mCB_Hat1.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Hat1.isChecked())
	        	  {
	        		  // Each hat handler must store its own index before calling UnSelectHats,
	        		  // because that call uses prefs.mCurrentHat to choose which box stays
	        		  // checked.
	        		  prefs.mCurrentHat = 1;
	        		  UnSelectHats();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentHat = -1;
	        	  }
	         }
	    });
        // CHEKBOX HAT 2
        mCB_Hat2 = findViewById(R.id.checkBoxHat2);
        mCB_Hat2.setChecked(prefs.mCurrentHat == 2);
        mCB_Hat2.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Hat2.isChecked())
	        	  {
	        		  prefs.mCurrentHat = 2;
	        		  UnSelectHats();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentHat = -1;
	        	  }
	         }
	    });
        // CHECKBOX HAT 3
        mCB_Hat3 = findViewById(R.id.checkBoxHat3);
        mCB_Hat3.setChecked(prefs.mCurrentHat == 3);
        mCB_Hat3.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Hat3.isChecked())
	        	  {
	        		  prefs.mCurrentHat = 3;
	        		  UnSelectHats();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentHat = -1;
	        	  } 
	         }
	    });
        // CHECKBOX HAT 4
        mCB_Hat4 = findViewById(R.id.checkBoxHat4);
        mCB_Hat4.setChecked(prefs.mCurrentHat == 4);
        mCB_Hat4.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Hat4.isChecked())
	        	  {
	        		  prefs.mCurrentHat = 4;
	        		  UnSelectHats();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentHat = -1;
	        	  } 
	         }
	    });
        // CHECKBOX HAT 5
        mCB_Hat5 = findViewById(R.id.checkBoxHat5);
        mCB_Hat5.setChecked(prefs.mCurrentHat == 5);
        mCB_Hat5.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Hat5.isChecked())
	        	  {
	        		  prefs.mCurrentHat = 5;
	        		  UnSelectHats();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentHat = -1;
	        	  } 
	         }
	    });
        // CHECKBOX HAT 6
        mCB_Hat6 = findViewById(R.id.checkBoxHat6);
        mCB_Hat6.setChecked(prefs.mCurrentHat == 6);
        mCB_Hat6.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Hat6.isChecked())
	        	  {
	        		  prefs.mCurrentHat = 6;
	        		  UnSelectHats();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentHat = -1;
	        	  } 
	         }
	    });
        // CHECKBOX HAT 7
        mCB_Hat7 = findViewById(R.id.checkBoxHat7);
        mCB_Hat7.setChecked(prefs.mCurrentHat == 7);
        mCB_Hat7.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Hat7.isChecked())
	        	  {
	        		  prefs.mCurrentHat = 7;
	        		  UnSelectHats();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentHat = -1;
	        	  } 
	         }
	    });
        // CHECKBOX HAT 8
        mCB_Hat8 = findViewById(R.id.checkBoxHat8);
        mCB_Hat8.setChecked(prefs.mCurrentHat == 8);
        mCB_Hat8.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Hat8.isChecked())
	        	  {
	        		  prefs.mCurrentHat = 8;
	        		  UnSelectHats();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentHat = -1;
	        	  } 
	         }
	    });
        // CHECKBOX HAT 9
        mCB_Hat9 = findViewById(R.id.checkBoxHat9);
        mCB_Hat9.setChecked(prefs.mCurrentHat == 9);
        mCB_Hat9.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Hat9.isChecked())
	        	  {
	        		  prefs.mCurrentHat = 9;
	        		  UnSelectHats();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentHat = -1;
	        	  } 
	         }
	    });
        // CHECKBOX HAT 10
        mCB_Hat10 = findViewById(R.id.checkBoxHat10);
        // Hat 10 is the last index allowed by HAT_COUNT 11. Adding a hat needs a new field, a
        // block like this one and a new line in UnSelectHats.
        mCB_Hat10.setChecked(prefs.mCurrentHat == 10);
        mCB_Hat10.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Hat10.isChecked())
	        	  {
	        		  prefs.mCurrentHat = 10;
	        		  UnSelectHats();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentHat = -1;
	        	  }
	         }
	    });
        
	   
        // CHECKBOX GLASSES 0
        mCB_Glasses0 = findViewById(R.id.checkBoxGlasses0);
        // Glasses follow the hat pattern, using prefs.mCurrentGlasses and UnSelectGlasses.
        // Unchecking stores -1, so no glasses are drawn.
        mCB_Glasses0.setChecked(prefs.mCurrentGlasses == 0);
        mCB_Glasses0.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Glasses0.isChecked())
	        	  {
	        		  prefs.mCurrentGlasses = 0;
	        		  UnSelectGlasses();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentGlasses = -1;
	        	  } 
	         }
	    });
        // CHECKBOX GLASSES 1
        mCB_Glasses1 = findViewById(R.id.checkBoxGlasses1);
        mCB_Glasses1.setChecked(prefs.mCurrentGlasses == 1);
        mCB_Glasses1.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Glasses1.isChecked())
	        	  {
	        		  prefs.mCurrentGlasses = 1;
	        		  UnSelectGlasses();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentGlasses = -1;
	        	  } 
	         }
	    });
        // CHECKBOX GLASSES 2
        mCB_Glasses2 = findViewById(R.id.checkBoxGlasses2);
        mCB_Glasses2.setChecked(prefs.mCurrentGlasses == 2);
        mCB_Glasses2.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Glasses2.isChecked())
	        	  {
	        		  prefs.mCurrentGlasses = 2;
	        		  UnSelectGlasses();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentGlasses = -1;
	        	  } 
	         }
	    });
        // CHECKBOX GLASSES 3
        mCB_Glasses3 = findViewById(R.id.checkBoxGlasses3);
        mCB_Glasses3.setChecked(prefs.mCurrentGlasses == 3);
        mCB_Glasses3.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Glasses3.isChecked())
	        	  {
	        		  prefs.mCurrentGlasses = 3;
	        		  UnSelectGlasses();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentGlasses = -1;
	        	  } 
	         }
	    });
    	
        
        // CHECKBOX NECK 0
        mCB_Necklace0 = findViewById(R.id.checkBoxNeck0);
        // Necklaces follow the same pattern, using prefs.mCurrentNecklace and UnSelectNeckles,
        // with -1 for none.
        mCB_Necklace0.setChecked(prefs.mCurrentNecklace == 0);
        mCB_Necklace0.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Necklace0.isChecked())
	        	  {
	        		  prefs.mCurrentNecklace = 0;
	        		  UnSelectNeckles();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentNecklace = -1;
	        	  }
	         }
	    });
        // CHECKBOX NECK 1
        mCB_Necklace1 = findViewById(R.id.checkBoxNeck1);
        mCB_Necklace1.setChecked(prefs.mCurrentNecklace == 1);
        mCB_Necklace1.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Necklace1.isChecked())
	        	  {
	        		  prefs.mCurrentNecklace = 1;
	        		  UnSelectNeckles();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentNecklace = -1;
	        	  }
	         }
	    });
        // CHECKBOX NECK 2
        mCB_Necklace2 = findViewById(R.id.checkBoxNeck2);
        mCB_Necklace2.setChecked(prefs.mCurrentNecklace == 2);
        mCB_Necklace2.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Necklace2.isChecked())
	        	  {
	        		  prefs.mCurrentNecklace = 2;
	        		  UnSelectNeckles();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentNecklace = -1;
	        	  } 
	         }
	    });
        // CHECKBOX NECK 3
        mCB_Necklace3 = findViewById(R.id.checkBoxNeck3);
        mCB_Necklace3.setChecked(prefs.mCurrentNecklace == 3);
        mCB_Necklace3.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Necklace3.isChecked())
	        	  {
	        		  prefs.mCurrentNecklace = 3;
	        		  UnSelectNeckles();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentNecklace = -1;
	        	  } 
	         }
	    });
        // CHECKBOX NECK 4
        mCB_Necklace4 = findViewById(R.id.checkBoxNeck4);
        mCB_Necklace4.setChecked(prefs.mCurrentNecklace == 4);
        mCB_Necklace4.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Necklace4.isChecked())
	        	  {
	        		  prefs.mCurrentNecklace = 4;
	        		  UnSelectNeckles();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentNecklace = -1;
	        	  } 
	         }
	    });
        // CHECKBOX NECK 5
        mCB_Necklace5 = findViewById(R.id.checkBoxNeck5);
        mCB_Necklace5.setChecked(prefs.mCurrentNecklace == 5);
        mCB_Necklace5.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Necklace5.isChecked())
	        	  {
	        		  prefs.mCurrentNecklace = 5;
	        		  UnSelectNeckles();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentNecklace = -1;
	        	  }  
	         }
	    });
        // CHECKBOX NECK 6
        mCB_Necklace6 = findViewById(R.id.checkBoxNeck6);
        mCB_Necklace6.setChecked(prefs.mCurrentNecklace == 6);
        mCB_Necklace6.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Necklace6.isChecked())
	        	  {
	        		  prefs.mCurrentNecklace = 6;
	        		  UnSelectNeckles();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentNecklace = -1;
	        	  } 
	         }
	    });
        // CHECKBOX NECK 7
        mCB_Necklace7 = findViewById(R.id.checkBoxNeck7);
        mCB_Necklace7.setChecked(prefs.mCurrentNecklace == 7);
        mCB_Necklace7.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Necklace7.isChecked())
	        	  {
	        		  prefs.mCurrentNecklace = 7;
	        		  UnSelectNeckles();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentNecklace = -1;
	        	  }
	         }
	    });
        // CHECKBOX NECK 8
        mCB_Necklace8 = findViewById(R.id.checkBoxNeck8);
        mCB_Necklace8.setChecked(prefs.mCurrentNecklace == 8);
        mCB_Necklace8.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Necklace8.isChecked())
	        	  {
	        		  prefs.mCurrentNecklace = 8;
	        		  UnSelectNeckles();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurrentNecklace = -1;
	        	  } 
	         }
	    });


        // CHECKBOX EYES 0
        mCB_Eyes0 = findViewById(R.id.checkBoxEyes0);
        // Eye colour always has a value; checking this box stores 0 and unchecks the other colour
        // boxes.
        mCB_Eyes0.setChecked(prefs.mCurEyeColour == 0);
        mCB_Eyes0.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Eyes0.isChecked())
	        	  {
	        		  prefs.mCurEyeColour = 0;
	        		  UnSelectEyes();
	        	  }
	        	  else
	        	  {
	        		  // Unchecking box 0 itself is undone: the index stays 0 and the box is
	        		  // checked again, so the user cannot end up with no eye colour.
	        		  prefs.mCurEyeColour = 0;
	        		  mCB_Eyes0.setChecked(true);
	        	  } 
	         }
	    });
        // CHECKBOX EYES 1
        mCB_Eyes1 = findViewById(R.id.checkBoxEyes1);
        mCB_Eyes1.setChecked(prefs.mCurEyeColour == 1);
        mCB_Eyes1.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Eyes1.isChecked())
	        	  {
	        		  prefs.mCurEyeColour = 1;
	        		  UnSelectEyes();
	        	  }
	        	  else
	        	  {
	        		  // Unchecking colour 1 falls back to colour 0 and checks box 0. Box 1 was
	        		  // already unchecked by the click, so exactly one box stays checked without
	        		  // calling UnSelectEyes. For example, unchecking box 1 leaves mCurEyeColour 0
	        		  // with only box 0 checked.
	        		  prefs.mCurEyeColour = 0;
	        		  mCB_Eyes0.setChecked(true);
	        	  } 
	         }
	    });
        // CHECKBOX EYES 2
        mCB_Eyes2 = findViewById(R.id.checkBoxEyes2);
        mCB_Eyes2.setChecked(prefs.mCurEyeColour == 2);
        mCB_Eyes2.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Eyes2.isChecked())
	        	  {
	        		  prefs.mCurEyeColour = 2;
	        		  UnSelectEyes();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurEyeColour = 0;
	        		  mCB_Eyes0.setChecked(true);
	        	  } 
	         }
	    });
        // CHECKBOX EYES 3
        mCB_Eyes3 = findViewById(R.id.checkBoxEyes3);
        mCB_Eyes3.setChecked(prefs.mCurEyeColour == 3);
        mCB_Eyes3.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Eyes3.isChecked())
	        	  {
	        		  prefs.mCurEyeColour = 3;
	        		  UnSelectEyes();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurEyeColour = 0;
	        		  mCB_Eyes0.setChecked(true);
	        	  } 
	         }
	    });
	
        
        // CHECKBOX PUPILS 0
        mCB_Pupils0 = findViewById(R.id.checkBoxPupils0);
        mCB_Pupils0.setChecked(prefs.mCurPupils == 0);
        mCB_Pupils0.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Pupils0.isChecked())
	        	  {
	        		  prefs.mCurPupils = 0;
	        		  UnSelectPupils();
	        	  }
	        	  else
	        	  {
	        		  // As with eye colour, pupils fall back to index 0 instead of -1, because
	        		  // SetCurPupilsVisibility has no none case.
	        		  prefs.mCurPupils = 0;
	        		  mCB_Pupils0.setChecked(true);
	        	  } 
	         }
	    });
        // CHECKBOX PUPILS 1
        mCB_Pupils1 = findViewById(R.id.checkBoxPupils1);
        mCB_Pupils1.setChecked(prefs.mCurPupils == 1);
        mCB_Pupils1.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Pupils1.isChecked())
	        	  {
	        		  prefs.mCurPupils = 1;
	        		  UnSelectPupils();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurPupils = 0;
	        		  mCB_Pupils0.setChecked(true);
	        	  } 
	         }
	    });
        

        // CHECKBOX OTHERS 0
        mCB_Other0 = findViewById(R.id.checkBoxOthers0);
        // Other items are optional like hats and use -1 for none.
        mCB_Other0.setChecked(prefs.mCurOtherItem == 0);
        mCB_Other0.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Other0.isChecked())
	        	  {
	        		  prefs.mCurOtherItem = 0;
	        		  UnSelectOtherItems();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurOtherItem = -1;
	        	  } 
	         }
	    });
        // CHECKBOX OTHERS 2
        mCB_Other2 = findViewById(R.id.checkBoxOthers2);
        // No handler sets item 1, so from this screen mCurOtherItem only becomes 0, 2, 3 or -1.
        mCB_Other2.setChecked(prefs.mCurOtherItem == 2);
        mCB_Other2.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Other2.isChecked())
	        	  {
	        		  prefs.mCurOtherItem = 2;
	        		  UnSelectOtherItems();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurOtherItem = -1;
	        	  } 
	         }
	    });
        // CHECKBOX OTHERS 3
        mCB_Other3 = findViewById(R.id.checkBoxOthers3);
        mCB_Other3.setChecked(prefs.mCurOtherItem == 3 );
        mCB_Other3.setOnClickListener( new View.OnClickListener() 
        {
	         public void onClick(View v) 
	         {
	        	  if(mCB_Other3.isChecked())
	        	  {
	        		  prefs.mCurOtherItem = 3;
	        		  UnSelectOtherItems();
	        	  }
	        	  else
	        	  {
	        		  prefs.mCurOtherItem = -1;
	        	  } 
	         }
	    });
    }
	
	/**
	 * Only defers to Activity; the selections already live in prefs, so nothing is stored here.
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
	
	/**
	 * Rebuilds the hat flags so only prefs.mCurrentHat is true, then copies them onto all eleven
	 * boxes. Callers must first set mCurrentHat to a value from 0 to 10, since -1 would index
	 * outside the array; each click handler does so before calling. setChecked does not fire click
	 * listeners, so this does not re-enter the handlers. Example: with hat 5 chosen, clicking box
	 * 3 sets mCurrentHat to 3, and box 5 and every other box end up unchecked.
	 */
	public void UnSelectHats()
	{	
		for(int i=0; i<HAT_COUNT; i++)
			mSelectedHats[i] = false;
		
		mSelectedHats[prefs.mCurrentHat] = true;

		mCB_Hat0.setChecked(mSelectedHats[0]);
		mCB_Hat1.setChecked(mSelectedHats[1]);
		mCB_Hat2.setChecked(mSelectedHats[2]);
		mCB_Hat3.setChecked(mSelectedHats[3]);
		mCB_Hat4.setChecked(mSelectedHats[4]);
		mCB_Hat5.setChecked(mSelectedHats[5]);
		mCB_Hat6.setChecked(mSelectedHats[6]);
		mCB_Hat7.setChecked(mSelectedHats[7]);
		mCB_Hat8.setChecked(mSelectedHats[8]);
		mCB_Hat9.setChecked(mSelectedHats[9]);
		mCB_Hat10.setChecked(mSelectedHats[10]);
	}
	
	
	/**
	 * Same as UnSelectHats for the nine necklace boxes; it needs prefs.mCurrentNecklace in 0 to 8.
	 */
	public void UnSelectNeckles()
	{	
		for(int i=0; i<NECKLES_COUNT; i++)
			mSelectedNecklace[i] = false;
		
		mSelectedNecklace[prefs.mCurrentNecklace] = true;

		mCB_Necklace0.setChecked(mSelectedNecklace[0]);
		mCB_Necklace1.setChecked(mSelectedNecklace[1]);
		mCB_Necklace2.setChecked(mSelectedNecklace[2]);
		mCB_Necklace3.setChecked(mSelectedNecklace[3]);
		mCB_Necklace4.setChecked(mSelectedNecklace[4]);
		mCB_Necklace5.setChecked(mSelectedNecklace[5]);
		mCB_Necklace6.setChecked(mSelectedNecklace[6]);
		mCB_Necklace7.setChecked(mSelectedNecklace[7]);
		mCB_Necklace8.setChecked(mSelectedNecklace[8]);
	}
	
	/**
	 * Same as UnSelectHats for the four glasses boxes; it needs prefs.mCurrentGlasses in 0 to 3.
	 */
	public void UnSelectGlasses()
	{	
		for(int i=0; i<GLASSES_COUNT; i++)
			mSelectedGlasses[i] = false;
		
		mSelectedGlasses[prefs.mCurrentGlasses] = true;

		mCB_Glasses0.setChecked(mSelectedGlasses[0]);
		mCB_Glasses1.setChecked(mSelectedGlasses[1]);
		mCB_Glasses2.setChecked(mSelectedGlasses[2]);
		mCB_Glasses3.setChecked(mSelectedGlasses[3]);
	}
	
	/**
	 * Same pass for eye colour; prefs.mCurEyeColour must hold 0 to 3, which the eye handlers
	 * ensure by never storing -1.
	 */
	public void UnSelectEyes()
	{	
		for(int i=0; i<EYES_COUNT; i++)
			mSelectedEyes[i] = false;
		
		mSelectedEyes[prefs.mCurEyeColour] = true;

		mCB_Eyes0.setChecked(mSelectedEyes[0]);
		mCB_Eyes1.setChecked(mSelectedEyes[1]);
		mCB_Eyes2.setChecked(mSelectedEyes[2]);
		mCB_Eyes3.setChecked(mSelectedEyes[3]);
	}
	
	
	/**
	 * Same pass for the two pupil boxes; prefs.mCurPupils must be 0 or 1.
	 */
	public void UnSelectPupils()
	{	
		for(int i=0; i<PUPILS_COUNT; i++)
			mSelectedPupils[i] = false;
		
		mSelectedPupils[prefs.mCurPupils] = true;

		mCB_Pupils0.setChecked(mSelectedPupils[0]);
		mCB_Pupils1.setChecked(mSelectedPupils[1]);
	}
	
	
	/**
	 * Needs prefs.mCurOtherItem in 0 to 3, never -1. Flag 1 is set when the index is 1, but only
	 * boxes 0, 2 and 3 are updated.
	 */
	public void UnSelectOtherItems()
	{	
		for(int i=0; i<OTHERS_COUNT; i++)
			mSelectedOthers[i] = false;
		
		mSelectedOthers[prefs.mCurOtherItem] = true;

		mCB_Other0.setChecked(mSelectedOthers[0]);
		mCB_Other2.setChecked(mSelectedOthers[2]);
		mCB_Other3.setChecked(mSelectedOthers[3]);
	}
	
	/**
	 * Applies the stored choices to the scene. The null test on the first hat sprite returns early
	 * until AddToScene has built the sprites, because the visibility helpers index those arrays
	 * directly.
	 */
	public void SetAccesories()
	{
		if (sprite_Hat[0] == null)
			return;
				
		SetCurHatVisibility();
		SetCurNecklesVisibility();
		SetCurGlassesVisibility();
		SetCurEyesVisibility();
		SetCurPupilsVisibility();
		SetCurOthersVisibility();
		
		// Ears show when no hat is worn and hide when one is. The two tests are complementary, so
		// exactly one SetVisibility call runs on each pass.
		if(prefs.mCurrentHat == -1)
			LiveWallpaper.mEars.SetVisibility(true);
		
		if(prefs.mCurrentHat != -1)
			LiveWallpaper.mEars.SetVisibility(false);
		
	}

}
