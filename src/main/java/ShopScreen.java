/*
 * Runs the plane-select and upgrade-shop screens as a state machine over the public byte state:
 * onKey reacts to keys by switching state and writing the shared GameUtil stat arrays and
 * GameEvents.coins, and paint(g) draws whichever screen state names, advancing it itself in state
 * 2. The constructor loads saved records or writes starting stats, loadTexts then loads texts,
 * images and music, and createSprites builds sprites from those images, so the three must be
 * called in that order before paint or onKey. In states 1 and 4 paint animates demo fire by
 * calling paintShots, spawnShots, moveShots and removeOffscreenShots in turn, and these share
 * pooled shot arrays plus per-lane index and timer fields. Each purchase is charged to
 * GameEvents.coins and followed by GameEvents.saveRecords, and paint rebuilds the purchased grid
 * from the stored stats on every frame in state 4.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Transitions shown here: 1 goes to 4 (shop) through FIRE or SOFT_LEFT, to 0 for a locked plane,
 * or to 5 to start playing; 4 goes back to 1 or on to 0 for the coin prompt; 0 goes back to 1 or
 * hands off to a LoaderThread; paint turns 2 into 30, 29 or 27; and 28, 29 and 30 lead back to 1,
 * 4 or 5.
 */
public final class ShopScreen {
	// 0: 购买提示, 1: 选择飞机, 2: 发送中, 4: 商店, 5: 提示, 27-30: 购买结果
	public byte state;
	/**
	 * Ten glyphs, one per digit, that createSprites cuts from digitStrip; paint in state 4 passes
	 * them to GameUtil.drawNumber to show the coin total.
	 */
	private Image[] digitImages;		//数字
	/**
	 * Read only through the static getCache accessor at the end of the class; no method shown here
	 * reads or writes it.
	 */
	private ImageCache cache = new ImageCache();
	/**
	 * Every shot array is a pool of 12 sprites, each starting invisible, and visible marks a live
	 * shot. Planes 0 and 1 share this pool and the left and right pools, but each plane uses its
	 * own index and timer fields for them.
	 */
	private Sprite[] centerRightShots;
	private Sprite[] leftShots;
	private Sprite[] rightShots;
	private Sprite[] farLeftShots;
	/**
	 * These three heavy lanes belong to plane 0 and use 13x43 frames. paintShots draws the right
	 * and left ones only while firePower[0] is 70, but spawnShots and moveShots keep them running
	 * either way.
	 */
	private Sprite[] heavyRightShots;
	private Sprite[] heavyLeftShots;
	private Sprite[] heavyCenterShots;
	/**
	 * Plane 1 shows these spread lanes until firePower[1] reaches 85. From then on it shows the
	 * wave lanes below instead.
	 */
	private Sprite[] spreadLeftShots;
	private Sprite[] spreadRightShots;
	private Sprite[] spreadFarLeftShots;
	private Sprite[] spreadFarRightShots;
	/**
	 * Plane 1's lanes after its fire-power upgrade. In moveShots they drift sideways as well as
	 * upward.
	 */
	private Sprite[] waveLeftShots;
	private Sprite[] waveRightShots;
	private Sprite[] waveFarLeftShots;
	private Sprite[] waveFarRightShots;
	/**
	 * Plane 2's lanes. Of these, the needle lanes are spawned only while firePower[2] is 100.
	 */
	private Sprite[] beamShots;
	private Sprite[] beamLeftShots;
	private Sprite[] beamRightShots;
	private Sprite[] needleRightShots;
	private Sprite[] needleLeftShots;
	/**
	 * Support shots are spawned every frame whatever plane is selected. paintShots draws them only
	 * when supportEquipped[2] is set and supportEquipped[1] is not.
	 */
	private Sprite[] supportRightShots;
	private Sprite[] supportLeftShots;
	/**
	 * Frame chosen for each stat row in state 1: selectedPlane minus the row index, clamped at 0.
	 */
	private int statFrame = 0;
	private Image smallBulletImage;		//子弹
	private Image heavyBulletImage;		//子弹
	private Image waveBulletImage;		//子弹
	private Image waveBulletImage2;		//子弹
	private Image supportBulletImage;
	/**
	 * Index 0 is the strip that paintLaser slides through a clip window. Index 1 supplies the
	 * frames of laserSprite.
	 */
	private Image[] laserImages;		//激光
	private Image characterBack;		//背景1
	private Image characterBackShop;	//背景2
	private Image[] roleImages;			//人物
	private Image nameImage;			//名字
	private Image numImage;				//数字文字
	private Image digitStrip;			//数字
	/**
	 * Side length of the growing clip that reveals the upgrade-result popup. paint adds 10 per
	 * frame and resets it to 0 once it passes 330.
	 */
	private int popupSize;
	private Image panelImage;
	private Image arrowImage;
	private Image upgradeOkImage;
	private Image upgradeFailImage;
	private Image shopItemsImage;
	private Image shopBackSelected;
	private Image buttonSelectedImage;
	private Image buttonImage;
	private Image planeNameImage;
	/**
	 * Indexed [plane][item], 3 by 9. Columns 0 to 4 are per-plane upgrades, columns 5 to 7 mirror
	 * the shared supportEquipped slots for every plane, and column 8 is only ever cleared.
	 */
	private boolean[][] purchased;
	private Image smokeImage;			//特效
	private Image firstPlaneImage;
	private Image secondPlaneImage;
	private Image thirdPlaneImage;
	private Image beamImage;
	private Image beamLeftImage;
	private Image beamRightImage;
	private Image needleImage;
	private Image supportImage;
	/**
	 * Plane index 0 to 2, wrapped by LEFT and RIGHT in state 1. It indexes the GameUtil stat
	 * arrays, the purchased rows and several sprite frames.
	 */
	private byte selectedPlane;
	/**
	 * Shop row 0 to 8, wrapped by UP and DOWN in state 4. Rows 0 to 4 are upgrades, 5 to 7 are
	 * support choices and 8 is buying coins.
	 */
	private byte selectedItem;
	private Player firstPlane;			//飞机
	private Player secondPlane;
	private Player thirdPlane;
	private Player smokeSprite;
	private Player nameSprite;
	private Player numSprite;
	private Player itemSprite;
	private Player laserSprite;
	private Player supportLeftSprite;
	private Player supportRightSprite;
	private Player arrowSprite;			//光标
	private Player planeNameSprite;
	/**
	 * Y of the two support wingman sprites. paint state 1 sets it to screenHeight - 80 on every
	 * frame, so the values onKey writes only last until the next paint.
	 */
	private int supportY = 0;
	public MusicPlayer music;
	/**
	 * True while the state-1 panel slides down and back up. Switching plane or returning to state
	 * 1 sets it, and paint clears it once panelOffset gets back to 0.
	 */
	private boolean panelAnimating;
	private Random random;
	private String hpText;
	private String[] hpLines;
	private String powerText;
	private String[] powerLines;
	private String defenseText;
	private String[] defenseLines;
	private String attackText;
	private String[] attackLines;
	private String bombText;
	private String[] bombLines;
	private String wingmanText;
	private String[] wingmanLines;
	private String laserText;
	private String[] laserLines;
	private String missileText;
	private String[] missileLines;
	private String coinsText;
	private String[] coinsLines;
	private String unlockSecondText;
	private String[] unlockSecondLines;
	private String unlockThirdText;
	private String[] unlockThirdLines;
	private String buyCoinsText;
	private String[] buyCoinsLines;
	/**
	 * Read by paint in state 2: 0 leads to state 30, 1 to state 29 and 2 to state 27. No method in
	 * this class assigns it.
	 */
	int sendResult;
	/**
	 * 0 unlocks the second plane (planeUnlocked[0]), 1 unlocks the third (planeUnlocked[1]) and 2
	 * adds 15 coins. It selects the prompt text in state 0 and what is granted in states 28 and
	 * 30.
	 */
	private int purchaseType;
	/**
	 * Decides what follows an unlock in states 28 and 30: 0 enters the shop and 1 starts play with
	 * that plane through state 5.
	 */
	private int purchaseAction;
	/**
	 * 0 draws nothing in the popup, 1 draws upgradeOkImage and 2 draws upgradeFailImage. Moving
	 * the cursor in the shop resets it to 0.
	 */
	private int upgradeResult = 0;		//数值消耗标记
	/**
	 * The left arrow cycles frames 0 to 2 and the right arrow cycles frames 3 to 5, one step per
	 * paint in state 1.
	 */
	private int leftArrowFrame = 0;
	private int rightArrowFrame = 3;
	/**
	 * Slide distance of the state-1 panel, changed in steps of 6. With the steps traced in paint,
	 * the largest value drawn is 120.
	 */
	private int panelOffset = 0;
	/**
	 * Frame of itemSprite for the shop row being drawn. It is rewritten for each of the nine rows.
	 */
	private int itemFrame = 0;
	private boolean panelClosing = false;
	private boolean panelShown = false;
	/**
	 * Set by every purchaseItem call. paint state 4 clears it when the popup animation ends.
	 */
	private boolean showPopup = false;
	/**
	 * Plane whose portraits are drawn in state 1. It catches up with selectedPlane only once the
	 * panel starts closing, so the portraits change behind the panel.
	 */
	private int shownPlane = 0;
	/**
	 * Slot in each lane's pool where the next shot is placed. spawnShots wraps it back to 0 once
	 * it reaches the pool length of 12.
	 */
	private short firstCenterRightIndex;
	private short firstLeftIndex;
	private short firstRightIndex;
	private short firstFarLeftIndex;
	private short heavyRightIndex;
	private short heavyLeftIndex;
	private short secondCenterRightIndex;
	private short secondLeftIndex;
	private short secondRightIndex;
	private short spreadLeftIndex;
	private short spreadRightIndex;
	private short spreadFarLeftIndex;
	private short spreadFarRightIndex;
	private short beamIndex;
	private short beamRightIndex;
	private short waveLeftIndex;
	private short waveRightIndex;
	private short waveFarLeftIndex;
	private short waveFarRightIndex;
	private short needleRightIndex;
	private short needleLeftIndex;
	private short supportRightIndex;
	private short supportLeftIndex;
	private short heavyCenterIndex;
	private short beamLeftIndex;
	/**
	 * Per-lane frame counters. When one reaches its lane's limit (10, 12 or 13) it resets and the
	 * lane's index moves to the next slot.
	 */
	private short firstCenterRightTimer;
	private short firstLeftTimer;
	private short firstRightTimer;
	private short firstFarLeftTimer;
	private short heavyRightTimer;
	private short heavyLeftTimer;
	private short secondCenterRightTimer;
	private short secondLeftTimer;
	private short secondRightTimer;
	private short spreadLeftTimer;
	private short spreadRightTimer;
	private short spreadFarLeftTimer;
	private short spreadFarRightTimer;
	private short beamTimer;
	private short beamRightTimer;
	private short waveLeftTimer;
	private short waveRightTimer;
	private short waveFarLeftTimer;
	private short waveFarRightTimer;
	private short needleRightTimer;
	private short needleLeftTimer;
	private short supportRightTimer;
	private short supportLeftTimer;
	private short heavyCenterTimer;
	private short beamLeftTimer;
	/**
	 * Column of the laser strip to show, cycling 0 to 5 inside paintLaser.
	 */
	private int laserFrame = 0;

	/**
	 * Starts in state 1 (plane select). Either keeps the stats the GameUtil arrays already hold or
	 * writes the starting values.
	 */
	public ShopScreen() {
		this.random = new Random();
		this.state = 1;
		// The new instance is discarded; only static members of GameEvents are used here.
		new GameEvents();
		// When GameEvents.loadRecords() returns true, every GameUtil array is left holding its
		// current values.
		if (GameEvents.loadRecords()) {
			if (GameUtil.planeUnlocked != null) {
				GameUtil.planeUnlocked[0] = GameUtil.planeUnlocked[0];
				GameUtil.planeUnlocked[1] = GameUtil.planeUnlocked[1];
			}
			if (GameUtil.supportEquipped != null) {
				GameUtil.supportEquipped[0] = GameUtil.supportEquipped[0];
				GameUtil.supportEquipped[1] = GameUtil.supportEquipped[1];
				GameUtil.supportEquipped[2] = GameUtil.supportEquipped[2];
			} else if (GameUtil.bombCount != null) {
				GameUtil.bombCount[0] = GameUtil.bombCount[0];
				GameUtil.bombCount[1] = GameUtil.bombCount[1];
				GameUtil.bombCount[2] = GameUtil.bombCount[2];
			} else if (GameUtil.firePower != null) {
				GameUtil.firePower[0] = GameUtil.firePower[0];
				GameUtil.firePower[1] = GameUtil.firePower[1];
				GameUtil.firePower[2] = GameUtil.firePower[2];
			} else if (GameUtil.defense != null) {
				GameUtil.defense[0] = GameUtil.defense[0];
				GameUtil.defense[1] = GameUtil.defense[1];
				GameUtil.defense[2] = GameUtil.defense[2];
			} else if (GameUtil.attack != null) {
				GameUtil.attack[0] = GameUtil.attack[0];
				GameUtil.attack[1] = GameUtil.attack[1];
				GameUtil.attack[2] = GameUtil.attack[2];
			} else if (GameUtil.maxHp != null) {
				GameUtil.maxHp[0] = GameUtil.maxHp[0];
				GameUtil.maxHp[1] = GameUtil.maxHp[1];
				GameUtil.maxHp[2] = GameUtil.maxHp[2];
			}
		} else {
			// Starting values: neither extra plane unlocked, no support slot chosen, 3 bombs each,
			// and per-plane fire power, defense, attack and HP. paint state 4 treats any value
			// other than these as a bought upgrade; for example, firePower[0] at 40 means item 1
			// is still unbought for plane 0.
			GameUtil.planeUnlocked[0] = false;
			GameUtil.planeUnlocked[1] = false;
			GameUtil.supportEquipped[0] = false;
			GameUtil.supportEquipped[1] = false;
			GameUtil.supportEquipped[2] = false;
			GameUtil.bombCount[0] = 3;
			GameUtil.bombCount[1] = 3;
			GameUtil.bombCount[2] = 3;
			GameUtil.firePower[0] = 40;
			GameUtil.firePower[1] = 50;
			GameUtil.firePower[2] = 60;
			GameUtil.defense[0] = 60;
			GameUtil.defense[1] = 50;
			GameUtil.defense[2] = 40;
			GameUtil.attack[0] = 10;
			GameUtil.attack[1] = 15;
			GameUtil.attack[2] = 12;
			GameUtil.maxHp[0] = 200;
			GameUtil.maxHp[1] = 180;
			GameUtil.maxHp[2] = 220;
		}
		// The panel stays still until the first plane switch or return to state 1.
		this.panelAnimating = false;
	}

	/**
	 * Drops the references to most images loaded in loadTexts. panelImage, arrowImage, digitStrip,
	 * the name, number and plane-name strips and both popup images stay referenced, and the
	 * sprites built in createSprites were given their images directly.
	 */
	public final void clearImages() {
		this.firstPlaneImage = null;
		this.secondPlaneImage = null;
		this.thirdPlaneImage = null;
		this.characterBack = null;
		this.shopItemsImage = null;
		this.shopBackSelected = null;
		this.buttonSelectedImage = null;
		this.buttonImage = null;
		this.supportBulletImage = null;
		this.beamImage = null;
		this.beamLeftImage = null;
		this.beamRightImage = null;
		this.needleImage = null;
		this.characterBack = null;
		this.characterBackShop = null;
		this.smokeImage = null;
		this.smallBulletImage = null;
		this.heavyBulletImage = null;
		this.waveBulletImage = null;
		this.waveBulletImage2 = null;
		this.laserImages = null;
		this.roleImages = null;
		this.supportImage = null;
	}

	/**
	 * Each section of weapon.txt between "weaponN:" and "weaponNEnd" becomes the description for
	 * shop row N, wrapped on "\r\n" to screenWidth - 110, or - 115 for rows 7 and 8. On a 240-wide
	 * screen these widths are 130 and 125. Each raw string is nulled once wrapped, so only the
	 * line arrays stay.
	 */
	public final void loadTexts() {
		String weaponText = GameUtil.readText("/txt/weapon.txt");
		this.hpText = GameUtil.substringBetween(weaponText, "weapon0:", "weapon0End");
		this.hpLines = GameUtil.wrapText(this.hpText, "\r\n", GameUtil.screenWidth - 110);
		this.hpText = null;
		this.powerText = GameUtil.substringBetween(weaponText, "weapon1:", "weapon1End");
		this.powerLines = GameUtil.wrapText(this.powerText, "\r\n", GameUtil.screenWidth - 110);
		this.powerText = null;
		this.defenseText = GameUtil.substringBetween(weaponText, "weapon2:", "weapon2End");
		this.defenseLines = GameUtil.wrapText(this.defenseText, "\r\n", GameUtil.screenWidth - 110);
		this.defenseText = null;
		this.attackText = GameUtil.substringBetween(weaponText, "weapon3:", "weapon3End");
		this.attackLines = GameUtil.wrapText(this.attackText, "\r\n", GameUtil.screenWidth - 110);
		this.attackText = null;
		this.bombText = GameUtil.substringBetween(weaponText, "weapon4:", "weapon4End");
		this.bombLines = GameUtil.wrapText(this.bombText, "\r\n", GameUtil.screenWidth - 110);
		this.bombText = null;
		this.wingmanText = GameUtil.substringBetween(weaponText, "weapon5:", "weapon5End");
		this.wingmanLines = GameUtil.wrapText(this.wingmanText, "\r\n", GameUtil.screenWidth - 110);
		this.wingmanText = null;
		this.laserText = GameUtil.substringBetween(weaponText, "weapon6:", "weapon6End");
		this.laserLines = GameUtil.wrapText(this.laserText, "\r\n", GameUtil.screenWidth - 110);
		this.laserText = null;
		this.missileText = GameUtil.substringBetween(weaponText, "weapon7:", "weapon7End");
		this.missileLines = GameUtil.wrapText(this.missileText, "\r\n", GameUtil.screenWidth - 115);
		this.missileText = null;
		this.coinsText = GameUtil.substringBetween(weaponText, "weapon8:", "weapon8End");
		this.coinsLines = GameUtil.wrapText(this.coinsText, "\r\n", GameUtil.screenWidth - 115);
		this.coinsText = null;

		// The three sections of runmenushop.txt are the state-0 prompts for purchaseType 0, 1 and
		// 2. They are wrapped to screenWidth - 10 because that screen uses the full width from x
		// 5.
		String shopText = GameUtil.readText("/txt/runmenushop.txt");
		this.unlockSecondText = GameUtil.substringBetween(shopText, "weapon0:", "weapon0End");
		this.unlockSecondLines = GameUtil.wrapText(this.unlockSecondText, "\r\n", GameUtil.screenWidth - 10);
		this.unlockSecondText = null;
		this.unlockThirdText = GameUtil.substringBetween(shopText, "weapon1:", "weapon1End");
		this.unlockThirdLines = GameUtil.wrapText(this.unlockThirdText, "\r\n", GameUtil.screenWidth - 10);
		this.unlockThirdText = null;
		this.buyCoinsText = GameUtil.substringBetween(shopText, "weapon2:", "weapon2End");
		this.buyCoinsLines = GameUtil.wrapText(this.buyCoinsText, "\r\n", GameUtil.screenWidth - 10);
		this.buyCoinsText = null;

		// Starts with nothing bought; paint state 4 recomputes columns 0 to 7 from the stats
		// anyway.
		this.purchased = new boolean[3][9];
		for (int i = 0; i < this.purchased.length; i++) {
			for (int j = 0; j < this.purchased[i].length; j++) {
				this.purchased[i][j] = false;
			}
		}
		// Only allocated here; createSprites fills it from digitStrip, so it must run after this
		// method.
		this.digitImages = new Image[10];
		this.digitStrip = GameUtil.loadImage("/other/num2.png");
		this.nameImage = GameUtil.loadImage("/runmenu/name.png");
		this.numImage = GameUtil.loadImage("/runmenu/num.png");
		this.planeNameImage = GameUtil.loadImage("/runmenu/planename.png");
		this.upgradeOkImage = GameUtil.loadImage("/runmenu/gaizao1.png");
		this.upgradeFailImage = GameUtil.loadImage("/runmenu/gaizao2.png");
		this.panelImage = GameUtil.loadImage("/runmenu/ui-1.png");
		this.arrowImage = GameUtil.loadImage("/runmenu/ui-2.png");
		this.shopItemsImage = GameUtil.loadImage("/runmenu/shop01.png");
		this.shopBackSelected = GameUtil.loadImage("/runmenu/shop02.png");
		this.buttonSelectedImage = GameUtil.loadImage("/runmenu/shop03.png");
		this.buttonImage = GameUtil.loadImage("/runmenu/shop04.png");
		// Every image createSprites needs is loaded below, so createSprites can only follow this
		// method.
		this.supportBulletImage = GameUtil.loadImage("/other/ass3.png");
		this.beamImage = GameUtil.loadImage("/other/player_1Bullet1.png");
		this.beamLeftImage = GameUtil.loadImage("/other/player_1Bullet3.png");
		this.beamRightImage = GameUtil.loadImage("/other/player_1Bullet4.png");
		this.needleImage = GameUtil.loadImage("/other/player_1Bullet2.png");
		this.characterBack = GameUtil.loadImage("/runmenu/characterback.png");
		this.characterBackShop = GameUtil.loadImage("/runmenu/characterback1.png");
		this.smokeImage = GameUtil.loadImage("/somke.png");
		this.smallBulletImage = GameUtil.loadImage("/other/player_3Bullet1.png");
		this.heavyBulletImage = GameUtil.loadImage("/other/player_2Bullet2.png");
		this.waveBulletImage = GameUtil.loadImage("/other/player_3Bullet3.png");
		this.waveBulletImage2 = GameUtil.loadImage("/other/player_3Bullet2.png");
		this.laserImages = new Image[2];
		this.laserImages[0] = GameUtil.loadImage("/other/laser.png");
		this.laserImages[1] = GameUtil.loadImage("/other/laser2.png");
		this.supportImage = GameUtil.loadImage("/ass1.png");
		this.firstPlaneImage = GameUtil.loadImage("/1.png");
		this.secondPlaneImage = GameUtil.loadImage("/2.png");
		this.thirdPlaneImage = GameUtil.loadImage("/3.png");
		// Music is started here. Every path that moves into state 5 stops and closes it first.
		this.music = new MusicPlayer();
		this.music.load("/music/Choose_shop.mid");
		this.music.play(-1);
	}

	/**
	 * Uses the images loaded by loadTexts; if it runs before loadTexts, nulls are handed to the
	 * sprite constructors and digitImages is still null.
	 */
	public final void createSprites() {
		this.firstPlane = new Player(this.firstPlaneImage, 35, 30);
		this.secondPlane = new Player(this.secondPlaneImage, 35, 30);
		this.thirdPlane = new Player(this.thirdPlaneImage, 35, 30);
		this.planeNameSprite = new Player(this.planeNameImage, 38, 186);
		this.smokeSprite = new Player(this.smokeImage, 7, 21);
		this.nameSprite = new Player(this.nameImage, 35, 11);
		this.numSprite = new Player(this.numImage, 28, 8);
		this.arrowSprite = new Player(this.arrowImage, 11, 39);
		this.laserSprite = new Player(this.laserImages[1], 9, 12);
		this.supportLeftSprite = new Player(this.supportImage, 18, 12);
		this.supportRightSprite = new Player(this.supportImage, 18, 12);
		this.itemSprite = new Player(this.shopItemsImage, 47, 11);
		new Player(this.shopBackSelected, 47, 11);
		// The portraits are loaded with Image.createImage. An IOException stops at the first
		// missing file, so that slot and every later slot stay null.
		this.roleImages = new Image[6];
		try {
			this.roleImages[0] = Image.createImage("/chat/role1.png");
			this.roleImages[1] = Image.createImage("/chat/role2.png");
			this.roleImages[2] = Image.createImage("/chat/role3.png");
			this.roleImages[3] = Image.createImage("/chat/role1_1.png");
			this.roleImages[4] = Image.createImage("/chat/role2_1.png");
			this.roleImages[5] = Image.createImage("/chat/role3_1.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Digit i is the 4x6 cell starting at x = 4 * i in digitStrip; for example, digit 7 is cut
		// from x 28 to 31.
		for (int i = 0; i < this.digitImages.length; i++) {
			this.digitImages[i] = Image.createImage(this.digitStrip, i * 4, 0, 4, 6, 0);
		}
		// With a new shot every 10 to 13 frames and 12 slots per lane, a slot is reused only 120
		// or more frames after it was last filled. Shots moving 10 pixels per frame are cleared
		// long before then.
		this.centerRightShots = new Sprite[12];
		for (int i = 0; i < this.centerRightShots.length; i++) {
			this.centerRightShots[i] = new Sprite(this.smallBulletImage, 5, 17);
			this.centerRightShots[i].visible = false;
		}
		this.leftShots = new Sprite[12];
		for (int i = 0; i < this.leftShots.length; i++) {
			this.leftShots[i] = new Sprite(this.smallBulletImage, 5, 17);
			this.leftShots[i].visible = false;
		}
		this.rightShots = new Sprite[12];
		for (int i = 0; i < this.rightShots.length; i++) {
			this.rightShots[i] = new Sprite(this.smallBulletImage, 5, 17);
			this.rightShots[i].visible = false;
		}
		this.farLeftShots = new Sprite[12];
		for (int i = 0; i < this.farLeftShots.length; i++) {
			this.farLeftShots[i] = new Sprite(this.smallBulletImage, 5, 17);
			this.farLeftShots[i].visible = false;
		}
		this.heavyRightShots = new Sprite[12];
		for (int i = 0; i < this.heavyRightShots.length; i++) {
			this.heavyRightShots[i] = new Sprite(this.heavyBulletImage, 13, 43);
			this.heavyRightShots[i].visible = false;
		}
		this.heavyLeftShots = new Sprite[12];
		for (int i = 0; i < this.heavyLeftShots.length; i++) {
			this.heavyLeftShots[i] = new Sprite(this.heavyBulletImage, 13, 43);
			this.heavyLeftShots[i].visible = false;
		}
		this.heavyCenterShots = new Sprite[12];
		for (int i = 0; i < this.heavyCenterShots.length; i++) {
			this.heavyCenterShots[i] = new Sprite(this.heavyBulletImage, 13, 43);
			this.heavyCenterShots[i].visible = false;
		}
		this.spreadLeftShots = new Sprite[12];
		for (int i = 0; i < this.spreadLeftShots.length; i++) {
			this.spreadLeftShots[i] = new Sprite(this.smallBulletImage, 5, 17);
			this.spreadLeftShots[i].visible = false;
		}
		this.spreadRightShots = new Sprite[12];
		for (int i = 0; i < this.spreadRightShots.length; i++) {
			this.spreadRightShots[i] = new Sprite(this.smallBulletImage, 5, 17);
			this.spreadRightShots[i].visible = false;
		}
		this.spreadFarLeftShots = new Sprite[12];
		for (int i = 0; i < this.spreadFarLeftShots.length; i++) {
			this.spreadFarLeftShots[i] = new Sprite(this.smallBulletImage, 5, 17);
			this.spreadFarLeftShots[i].visible = false;
		}
		this.spreadFarRightShots = new Sprite[12];
		for (int i = 0; i < this.spreadFarRightShots.length; i++) {
			this.spreadFarRightShots[i] = new Sprite(this.smallBulletImage, 5, 17);
			this.spreadFarRightShots[i].visible = false;
		}
		this.waveLeftShots = new Sprite[12];
		for (int i = 0; i < this.waveLeftShots.length; i++) {
			this.waveLeftShots[i] = new Sprite(this.waveBulletImage, 7, 15);
			this.waveLeftShots[i].visible = false;
		}
		this.waveRightShots = new Sprite[12];
		for (int i = 0; i < this.waveRightShots.length; i++) {
			this.waveRightShots[i] = new Sprite(this.waveBulletImage2, 7, 15);
			this.waveRightShots[i].visible = false;
		}
		this.waveFarLeftShots = new Sprite[12];
		for (int i = 0; i < this.waveFarLeftShots.length; i++) {
			this.waveFarLeftShots[i] = new Sprite(this.waveBulletImage, 7, 15);
			this.waveFarLeftShots[i].visible = false;
		}
		this.waveFarRightShots = new Sprite[12];
		for (int i = 0; i < this.waveFarRightShots.length; i++) {
			this.waveFarRightShots[i] = new Sprite(this.waveBulletImage2, 7, 15);
			this.waveFarRightShots[i].visible = false;
		}
		this.beamShots = new Sprite[12];
		for (int i = 0; i < this.beamShots.length; i++) {
			this.beamShots[i] = new Sprite(this.beamImage, 15, 27);
			this.beamShots[i].visible = false;
		}
		this.beamLeftShots = new Sprite[12];
		for (int i = 0; i < this.beamLeftShots.length; i++) {
			this.beamLeftShots[i] = new Sprite(this.beamLeftImage, 9, 30);
			this.beamLeftShots[i].visible = false;
		}
		this.beamRightShots = new Sprite[12];
		for (int i = 0; i < this.beamRightShots.length; i++) {
			this.beamRightShots[i] = new Sprite(this.beamRightImage, 9, 30);
			this.beamRightShots[i].visible = false;
		}
		this.needleRightShots = new Sprite[12];
		for (int i = 0; i < this.needleRightShots.length; i++) {
			this.needleRightShots[i] = new Sprite(this.needleImage, 3, 22);
			this.needleRightShots[i].visible = false;
		}
		this.needleLeftShots = new Sprite[12];
		for (int i = 0; i < this.needleLeftShots.length; i++) {
			this.needleLeftShots[i] = new Sprite(this.needleImage, 3, 22);
			this.needleLeftShots[i].visible = false;
		}
		this.supportRightShots = new Sprite[12];
		for (int i = 0; i < this.supportRightShots.length; i++) {
			this.supportRightShots[i] = new Sprite(this.supportBulletImage, 15, 15);
			this.supportRightShots[i].visible = false;
		}
		this.supportLeftShots = new Sprite[12];
		for (int i = 0; i < this.supportLeftShots.length; i++) {
			this.supportLeftShots[i] = new Sprite(this.supportBulletImage, 15, 15);
			this.supportLeftShots[i].visible = false;
		}
	}

	/**
	 * Applies one key press to the current state. States 1 and 4 compare the key both with Canvas
	 * game codes and with the KeyCodes soft keys, so one press goes through both checks.
	 */
	public final void onKey(int key) {
		switch (this.state) {
		case 0:
			// Cancels the prompt: back to plane select with the panel animation restarted.
			if (key == KeyCodes.SOFT_RIGHT) {
				this.state = 1;
				this.panelOffset = 0;
				this.panelClosing = false;
				this.panelAnimating = true;
				// For a 320-high screen this is 230, but paint state 1 overwrites it with
				// screenHeight - 80 on the next frame.
				this.supportY = GameUtil.screenHeight - 110 + 20;
			}
			// Hands this screen to a new LoaderThread and returns without changing state here.
			if (key == KeyCodes.SOFT_LEFT) {
				new LoaderThread(this).start();
				return;
			}
			break;
		case 1:
			switch (key) {
			case Canvas.LEFT:
				// Pre-decrementing the byte from 0 gives -1, which fails the test and becomes 2,
				// so the choice wraps around; RIGHT wraps 2 back to 0 the same way.
				this.selectedPlane = --this.selectedPlane >= 0 ? this.selectedPlane : (byte) 2;
				this.panelOffset = 0;
				this.panelClosing = false;
				this.panelAnimating = true;
				// The smoke is hidden and moved to 0,0; paint state 1 makes it visible and places
				// it again on the next frame.
				this.smokeSprite.visible = false;
				this.smokeSprite.setPosition(0, 0);
				break;
			case Canvas.RIGHT:
				this.selectedPlane = ++this.selectedPlane <= 2 ? this.selectedPlane : (byte) 0;
				this.smokeSprite.visible = false;
				this.smokeSprite.setPosition(0, 0);
				this.panelAnimating = true;
				this.panelClosing = false;
				this.panelOffset = 0;
				break;
			// Plane 0 needs no unlock. Planes 1 and 2 are guarded by planeUnlocked[0] and [1];
			// while locked they open the unlock prompt with purchaseAction 0, so a successful
			// unlock continues into the shop.
			case Canvas.FIRE:
				if (this.selectedPlane == 0) {
					enterShop();
				}
				if (this.selectedPlane == 1) {
					if (!GameUtil.planeUnlocked[0]) {
						this.purchaseType = 0;
						this.purchaseAction = 0;
						this.state = 0;
					} else {
						enterShop();
					}
				}
				if (this.selectedPlane == 2) {
					if (!GameUtil.planeUnlocked[1]) {
						this.purchaseType = 1;
						this.purchaseAction = 0;
						this.state = 0;
						// This break leaves only the inner switch; the soft-key checks below still
						// compare the key.
						break;
					}
					enterShop();
				}
				break;
			default:
				break;
			}
			// Starts play with the selected plane: music stopped and closed, state 5,
			// gameView.planeIndex set, a random tip wrapped and records saved. A locked plane
			// instead opens the unlock prompt with purchaseAction 1, so play starts after the
			// unlock.
			if (key == KeyCodes.SOFT_RIGHT) {
				if (this.selectedPlane == 0) {
					this.music.stop();
					this.music.close();
					this.state = 5;
					GameMIDlet.instance.gameView.planeIndex = 0;
					// Java's % keeps the sign of nextInt(), so the remainder lies in -5..5 before
					// MathUtil.abs is applied; for example, -13 % 6 is -1.
					GameMIDlet.instance.gameView.tipLines = GameUtil.wrapText(GameMIDlet.instance.gameView.tips[MathUtil.abs(this.random.nextInt() % 6)], "\r\n", GameUtil.screenWidth);
					GameEvents.saveRecords();
				} else if (this.selectedPlane == 1) {
					if (!GameUtil.planeUnlocked[0]) {
						this.purchaseType = 0;
						this.purchaseAction = 1;
						this.state = 0;
					} else {
						this.music.stop();
						this.music.close();
						this.state = 5;
						GameMIDlet.instance.gameView.planeIndex = 1;
						GameMIDlet.instance.gameView.tipLines = GameUtil.wrapText(GameMIDlet.instance.gameView.tips[MathUtil.abs(this.random.nextInt() % 6)], "\r\n", GameUtil.screenWidth);
						GameEvents.saveRecords();
					}
				} else if (this.selectedPlane == 2) {
					if (!GameUtil.planeUnlocked[1]) {
						this.purchaseType = 1;
						this.purchaseAction = 1;
						this.state = 0;
					} else {
						this.music.stop();
						this.music.close();
						this.state = 5;
						GameMIDlet.instance.gameView.planeIndex = 2;
						GameMIDlet.instance.gameView.tipLines = GameUtil.wrapText(GameMIDlet.instance.gameView.tips[MathUtil.abs(this.random.nextInt() % 6)], "\r\n", GameUtil.screenWidth);
						GameEvents.saveRecords();
					}
				}
			}
			// SOFT_LEFT behaves the same as FIRE: shop for an unlocked plane, unlock prompt
			// otherwise.
			if (key == KeyCodes.SOFT_LEFT) {
				if (this.selectedPlane == 0) {
					enterShop();
				}
				if (this.selectedPlane == 1) {
					if (!GameUtil.planeUnlocked[0]) {
						this.purchaseType = 0;
						this.purchaseAction = 0;
						this.state = 0;
					} else {
						enterShop();
					}
				}
				if (this.selectedPlane == 2) {
					if (!GameUtil.planeUnlocked[1]) {
						this.purchaseType = 1;
						this.purchaseAction = 0;
						this.state = 0;
						return;
					}
					enterShop();
					return;
				}
			}
			break;
		// Shop keys: UP and DOWN wrap through rows 0 to 8 and clear the last result, FIRE and
		// SOFT_LEFT try to buy the row, and SOFT_RIGHT returns to plane select.
		case 4:
			switch (key) {
			case Canvas.UP:
				// From row 0, pre-decrementing gives -1, so the cursor wraps to row 8; DOWN from 8
				// wraps to 0.
				this.selectedItem = --this.selectedItem >= 0 ? this.selectedItem : (byte) 8;
				this.upgradeResult = 0;
				break;
			case Canvas.DOWN:
				this.selectedItem = ++this.selectedItem <= 8 ? this.selectedItem : (byte) 0;
				this.upgradeResult = 0;
				break;
			case Canvas.FIRE:
				purchaseItem();
				break;
			default:
				break;
			}
			if (key == KeyCodes.SOFT_RIGHT) {
				this.state = 1;
				this.panelAnimating = true;
				this.panelClosing = false;
				this.panelOffset = 0;
				this.supportY = GameUtil.screenHeight - 110 + 20;
			}
			if (key == KeyCodes.SOFT_LEFT) {
				purchaseItem();
			}
			break;
		// Every key is ignored in state 27.
		case 27:
			return;
		// SOFT_RIGHT returns to plane select without granting anything. SOFT_LEFT grants what
		// purchaseType names and moves on as purchaseAction says.
		case 28:
			if (key == KeyCodes.SOFT_RIGHT) {
				this.state = 1;
				this.panelOffset = 0;
				this.panelClosing = false;
				this.panelAnimating = true;
				this.supportY = GameUtil.screenHeight - 110 + 20;
			}
			if (key == KeyCodes.SOFT_LEFT) {
				if (this.purchaseType == 0) {
					if (this.purchaseAction == 1) {
						this.music.stop();
						this.music.close();
						this.state = 5;
						GameMIDlet.instance.gameView.planeIndex = 1;
						GameMIDlet.instance.gameView.tipLines = GameUtil.wrapText(GameMIDlet.instance.gameView.tips[MathUtil.abs(this.random.nextInt() % 6)], "\r\n", GameUtil.screenWidth);
					} else if (this.purchaseAction == 0) {
						enterShop();
					}
					// The flag is set after the state change but before saving, so the saved
					// record includes the unlock whichever screen follows.
					GameUtil.planeUnlocked[0] = true;
					GameEvents.saveRecords();
				}
				if (this.purchaseType == 1) {
					if (this.purchaseAction == 1) {
						this.music.stop();
						this.music.close();
						this.state = 5;
						GameMIDlet.instance.gameView.planeIndex = 2;
						GameMIDlet.instance.gameView.tipLines = GameUtil.wrapText(GameMIDlet.instance.gameView.tips[MathUtil.abs(this.random.nextInt() % 6)], "\r\n", GameUtil.screenWidth);
					} else if (this.purchaseAction == 0) {
						enterShop();
					}
					GameUtil.planeUnlocked[1] = true;
					GameEvents.saveRecords();
				}
				// Coin purchase: enterShop's steps are repeated here, 15 coins are added, the
				// records are saved and the method returns.
				if (this.purchaseType == 2) {
					this.supportY = GameUtil.screenHeight - 110 - 50 + 10;
					this.state = 4;
					this.upgradeResult = 0;
					this.firstPlane.setPosition(GameUtil.screenWidth - 55, GameUtil.screenHeight - 110);
					GameEvents.coins += 15;
					GameEvents.saveRecords();
					return;
				}
			}
			break;
		// Only SOFT_RIGHT does anything here, returning to plane select with nothing granted.
		case 29:
			if (key == KeyCodes.SOFT_RIGHT) {
				this.state = 1;
				this.panelOffset = 0;
				this.panelClosing = false;
				this.panelAnimating = true;
				this.supportY = GameUtil.screenHeight - 110 + 20;
				return;
			}
			break;
		// Reached from state 2 when sendResult is 0. Both soft keys grant the purchase: SOFT_RIGHT
		// then returns to plane select, and SOFT_LEFT continues into the shop or into play as in
		// state 28.
		case 30:
			if (key == KeyCodes.SOFT_RIGHT) {
				if (this.purchaseType == 0) {
					GameUtil.planeUnlocked[0] = true;
					GameEvents.saveRecords();
				}
				if (this.purchaseType == 1) {
					GameUtil.planeUnlocked[1] = true;
					GameEvents.saveRecords();
				}
				if (this.purchaseType == 2) {
					GameEvents.coins += 15;
					GameEvents.saveRecords();
				}
				this.state = 1;
				this.panelOffset = 0;
				this.panelClosing = false;
				this.panelAnimating = true;
				this.supportY = GameUtil.screenHeight - 110 + 20;
			}
			if (key == KeyCodes.SOFT_LEFT) {
				if (this.purchaseType == 0) {
					if (this.purchaseAction == 1) {
						this.music.stop();
						this.music.close();
						this.state = 5;
						GameMIDlet.instance.gameView.planeIndex = 1;
						GameMIDlet.instance.gameView.tipLines = GameUtil.wrapText(GameMIDlet.instance.gameView.tips[MathUtil.abs(this.random.nextInt() % 6)], "\r\n", GameUtil.screenWidth);
					} else if (this.purchaseAction == 0) {
						enterShop();
					}
					GameUtil.planeUnlocked[0] = true;
					GameEvents.saveRecords();
				}
				if (this.purchaseType == 1) {
					if (this.purchaseAction == 1) {
						this.music.stop();
						this.music.close();
						this.state = 5;
						GameMIDlet.instance.gameView.planeIndex = 2;
						GameMIDlet.instance.gameView.tipLines = GameUtil.wrapText(GameMIDlet.instance.gameView.tips[MathUtil.abs(this.random.nextInt() % 6)], "\r\n", GameUtil.screenWidth);
					} else if (this.purchaseAction == 0) {
						enterShop();
					}
					GameUtil.planeUnlocked[1] = true;
					GameEvents.saveRecords();
				}
				if (this.purchaseType == 2) {
					this.supportY = GameUtil.screenHeight - 110 - 50 + 10;
					this.state = 4;
					this.upgradeResult = 0;
					this.firstPlane.setPosition(GameUtil.screenWidth - 55, GameUtil.screenHeight - 110);
					GameEvents.coins += 15;
					GameEvents.saveRecords();
					return;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * This switches to the shop layout and moves the first plane sprite to the shop position. The
	 * selected plane's sprite, the first included, is placed again each frame in paint.
	 */
	private void enterShop() {
		// Puts the support sprites level with the shop plane: for a 320-high screen this is 170,
		// the same y as paint state 4 uses for the plane.
		this.supportY = GameUtil.screenHeight - 110 - 50 + 10;
		this.state = 4;
		this.upgradeResult = 0;
		this.firstPlane.setPosition(GameUtil.screenWidth - 55, GameUtil.screenHeight - 110);
	}

	/**
	 * Rows 0 to 4 are per-plane upgrades costing 10, 11, 12, 12 and 9 coins. Rows 5 to 7 pick one
	 * of three support slots for 5 coins, each choice clearing the other two. Row 8 opens the
	 * coin-purchase prompt. The result goes into upgradeResult for the popup that showPopup
	 * starts.
	 */
	private void purchaseItem() {
		this.showPopup = true;
		if (this.selectedItem < 5) {
			if (this.selectedItem == 0) {
				// Whether an item is affordable is checked against GameEvents.coins, and the
				// cost is taken from it.
				if (GameEvents.coins >= 10) {
					// Coins are charged only on the first purchase, but the stat is written
					// whenever coins cover the cost, so a repeat buy costs nothing and leaves
					// upgradeResult as it was. Example: plane 1 with 10 coins becomes 0 coins,
					// maxHp[1] 360 and result 1.
					if (!this.purchased[this.selectedPlane][this.selectedItem]) {
						GameEvents.coins -= 10;
						GameEvents.saveRecords();
						this.purchased[this.selectedPlane][this.selectedItem] = true;
						this.upgradeResult = 1;
					}
					switch (this.selectedPlane) {
					case 0:
						GameUtil.maxHp[0] = 300;
						break;
					case 1:
						GameUtil.maxHp[1] = 360;
						break;
					case 2:
						GameUtil.maxHp[2] = 400;
						break;
					default:
						break;
					}
				} else if (this.purchased[this.selectedPlane][this.selectedItem]) {
					this.upgradeResult = 0;
				} else {
					this.upgradeResult = 2;
				}
			} else if (this.selectedItem == 1) {
				// Costs 11. The values 70, 85 and 100 are the exact ones paint tests to show frame
				// 3 of the plane and that paintShots, spawnShots and moveShots test to switch shot
				// lanes.
				if (GameEvents.coins >= 11) {
					if (!this.purchased[this.selectedPlane][this.selectedItem]) {
						this.purchased[this.selectedPlane][1] = true;
						GameEvents.coins -= 11;
						GameEvents.saveRecords();
						this.upgradeResult = 1;
					}
					switch (this.selectedPlane) {
					case 0:
						GameUtil.firePower[0] = 70;
						break;
					case 1:
						GameUtil.firePower[1] = 85;
						break;
					case 2:
						GameUtil.firePower[2] = 100;
						break;
					default:
						break;
					}
				} else if (this.purchased[this.selectedPlane][this.selectedItem]) {
					this.upgradeResult = 0;
				} else {
					this.upgradeResult = 2;
				}
			} else if (this.selectedItem == 2) {
				// Costs 12 and raises defense to 80, 70 or 60 depending on the plane.
				if (GameEvents.coins >= 12) {
					if (!this.purchased[this.selectedPlane][this.selectedItem]) {
						this.purchased[this.selectedPlane][this.selectedItem] = true;
						GameEvents.coins -= 12;
						GameEvents.saveRecords();
						this.upgradeResult = 1;
					}
					switch (this.selectedPlane) {
					case 0:
						GameUtil.defense[0] = 80;
						break;
					case 1:
						GameUtil.defense[1] = 70;
						break;
					case 2:
						GameUtil.defense[2] = 60;
						break;
					default:
						break;
					}
				} else if (this.purchased[this.selectedPlane][this.selectedItem]) {
					this.upgradeResult = 0;
				} else {
					this.upgradeResult = 2;
				}
			} else if (this.selectedItem == 3) {
				// Costs 12 and raises attack to 15, 20 or 17 depending on the plane.
				if (GameEvents.coins >= 12) {
					if (!this.purchased[this.selectedPlane][this.selectedItem]) {
						this.purchased[this.selectedPlane][this.selectedItem] = true;
						GameEvents.coins -= 12;
						GameEvents.saveRecords();
						this.upgradeResult = 1;
					}
					switch (this.selectedPlane) {
					case 0:
						GameUtil.attack[0] = 15;
						break;
					case 1:
						GameUtil.attack[1] = 20;
						break;
					case 2:
						GameUtil.attack[2] = 17;
						break;
					default:
						break;
					}
				} else if (this.purchased[this.selectedPlane][this.selectedItem]) {
					this.upgradeResult = 0;
				} else {
					this.upgradeResult = 2;
				}
			} else if (this.selectedItem == 4) {
				// Costs 9 and sets the bomb count to 5; paint state 4 marks row 4 bought whenever
				// the count differs from 3.
				if (GameEvents.coins >= 9) {
					if (!this.purchased[this.selectedPlane][this.selectedItem]) {
						this.purchased[this.selectedPlane][this.selectedItem] = true;
						GameEvents.coins -= 9;
						GameEvents.saveRecords();
						this.upgradeResult = 1;
					}
					switch (this.selectedPlane) {
					case 0:
						GameUtil.bombCount[0] = 5;
						break;
					case 1:
						GameUtil.bombCount[1] = 5;
						break;
					case 2:
						GameUtil.bombCount[2] = 5;
						break;
					default:
						break;
					}
				} else if (this.purchased[this.selectedPlane][this.selectedItem]) {
					this.upgradeResult = 0;
				} else {
					this.upgradeResult = 2;
				}
			}
		}

		// Support slots are shared by all planes: choosing one sets it in supportEquipped, clears
		// the other two and updates columns 5 to 7 in every plane's row. If the slot is already
		// equipped, nothing changes and no charge is made.
		if (this.selectedItem == 5) {
			if (!GameUtil.supportEquipped[0]) {
				if (GameEvents.coins >= 5) {
					GameUtil.supportEquipped[0] = true;
					GameUtil.supportEquipped[2] = false;
					GameUtil.supportEquipped[1] = false;
					for (int i = 0; i < 3; i++) {
						this.purchased[i][5] = true;
						this.purchased[i][6] = false;
						this.purchased[i][7] = false;
					}
					GameEvents.coins -= 5;
					GameEvents.saveRecords();
					this.upgradeResult = 1;
					return;
				}
				this.upgradeResult = 2;
				return;
			}
		} else if (this.selectedItem == 6) {
			if (!GameUtil.supportEquipped[1]) {
				if (GameEvents.coins >= 5) {
					GameUtil.supportEquipped[1] = true;
					GameUtil.supportEquipped[2] = false;
					GameUtil.supportEquipped[0] = false;
					for (int i = 0; i < 3; i++) {
						this.purchased[i][6] = true;
						this.purchased[i][5] = false;
						this.purchased[i][7] = false;
					}
					GameEvents.coins -= 5;
					GameEvents.saveRecords();
					this.upgradeResult = 1;
					return;
				}
				this.upgradeResult = 2;
				return;
			}
		} else if (this.selectedItem == 7) {
			// Row 7 checks coins before checking whether the slot is already equipped, so with
			// fewer than 5 coins it reports failure (2) even when slot 2 is on.
			if (GameEvents.coins < 5) {
				this.upgradeResult = 2;
				return;
			}
			if (!GameUtil.supportEquipped[2]) {
				GameUtil.supportEquipped[2] = true;
				GameUtil.supportEquipped[1] = false;
				GameUtil.supportEquipped[0] = false;
				for (int i = 0; i < 3; i++) {
					this.purchased[i][7] = true;
					this.purchased[i][5] = false;
					this.purchased[i][6] = false;
				}
				GameEvents.coins -= 5;
				GameEvents.saveRecords();
				this.upgradeResult = 1;
				return;
			}
		} else if (this.selectedItem == 8) {
			this.purchaseType = 2;
			this.state = 0;
		}
	}

	/**
	 * Draws the screen for the current state. In states 1 and 4 it also updates the animations,
	 * and in state 2 it changes state, so it has effects beyond drawing.
	 */
	public final void paint(Graphics g) {
		switch (this.state) {
		// Black screen with the prompt for purchaseType, one line every 20 pixels from y 10, and
		// the two soft-key labels. Anchor 20 is Graphics.TOP | Graphics.LEFT.
		case 0: {
			g.setColor(0);
			g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
			g.setColor(16777215);
			if (this.purchaseType == 0) {
				g.setColor(16578816);
				int y = 10;
				for (int i = 0; i < this.unlockSecondLines.length; i++) {
					g.drawString(this.unlockSecondLines[i], 5, y, 20);
					y += 20;
				}
			} else if (this.purchaseType == 1) {
				g.setColor(16578816);
				int y = 10;
				for (int i = 0; i < this.unlockThirdLines.length; i++) {
					g.drawString(this.unlockThirdLines[i], 5, y, 20);
					y += 20;
				}
			} else if (this.purchaseType == 2) {
				g.setColor(16578816);
				int y = 10;
				for (int i = 0; i < this.buyCoinsLines.length; i++) {
					g.drawString(this.buyCoinsLines[i], 5, y, 20);
					y += 20;
				}
			}
			g.drawString("确定", 0, GameUtil.screenHeight - 30, 20);
			g.drawString("退出", GameUtil.screenWidth - 35, GameUtil.screenHeight - 30, 20);
			return;
		}
		case 1: {
			// Keeps the wingmen at screenHeight - 80 in this screen, overriding whatever onKey
			// set.
			this.supportY = GameUtil.screenHeight - 110 + 30;
			g.setColor(0);
			g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
			g.drawImage(this.characterBack, 0, 0, 20);
			// The frame of the plane-name strip is the plane index, so frames 0 to 2 give one name
			// per plane.
			this.planeNameSprite.setPosition(168, 66);
			this.planeNameSprite.frame = this.selectedPlane;
			this.planeNameSprite.paint(g);
			// Each plane shows a pair of portraits: plane 0 uses images 1 and 4, plane 1 uses 0
			// and 3, and plane 2 uses 2 and 5.
			if (this.shownPlane == 1) {
				g.drawImage(this.roleImages[0], 20, 35, 20);
				g.drawImage(this.roleImages[3], 42, 59, 20);
			} else if (this.shownPlane == 0) {
				g.drawImage(this.roleImages[1], 18, 95, 20);
				g.drawImage(this.roleImages[4], 20, 35, 20);
			} else if (this.shownPlane == 2) {
				g.drawImage(this.roleImages[2], 20, 35, 20);
				g.drawImage(this.roleImages[5], 41, 51, 20);
			}
			// 面板先下拉再收回，收回时切换人物
			if (this.panelAnimating) {
				if (!this.panelClosing) {
					// Trace: panelOffset rises 0, 6, ..., 120 over 20 frames. On the 21st frame it
					// reaches 126, closing starts, and the same frame drops it back to 120, so 120
					// is the largest value drawn. It then falls 6 per frame and stops at 0 after
					// 20 more frames.
					if (this.panelOffset < 130) {
						this.panelOffset += 6;
					}
					if (this.panelOffset > 120) {
						this.panelClosing = true;
					}
				}
				if (this.panelClosing && this.panelOffset > 0) {
					this.panelOffset -= 6;
					// The portraits switch to the new plane as soon as closing begins.
					this.shownPlane = this.selectedPlane;
					if (this.panelOffset <= 0) {
						this.panelOffset = 0;
						this.panelAnimating = false;
					}
				}
				// The clip limits the panel to the area from 20,20 to 110,150.
				g.setClip(20, 20, 90, 130);
				// The panel image is drawn at y offset - 99, so at offset 0 its top is at y -99 and at
				// 126 it is at y 27.
				g.drawImage(this.panelImage, 20, this.panelOffset - 99, 20);
			}
			// The left arrow at x 1 cycles frames 0 to 2 and the right arrow at x 120 cycles
			// frames 3 to 5; each counter is reset after being used.
			this.arrowSprite.setPosition(1, 75);
			this.arrowSprite.frame = this.leftArrowFrame;
			this.leftArrowFrame++;
			this.arrowSprite.paint(g);
			if (this.leftArrowFrame == 3) {
				this.leftArrowFrame = 0;
			}
			this.arrowSprite.setPosition(120, 75);
			this.arrowSprite.frame = this.rightArrowFrame;
			this.rightArrowFrame++;
			this.arrowSprite.paint(g);
			if (this.rightArrowFrame == 6) {
				this.rightArrowFrame = 3;
			}
			GameUtil.delay(30);
			this.nameSprite.frame = this.selectedPlane;
			// For a 240x320 screen the name is placed at 52,163.
			this.nameSprite.setPosition(GameUtil.screenWidth - 88 - 100, GameUtil.screenHeight - 80 - 50 - 27);
			this.nameSprite.paint(g);
			// Order per frame: draw live shots, fill free slots, move everything, then free the
			// shots that reached the top. A shot placed in this frame is first drawn on the next
			// frame, after one move.
			paintShots(g, this.selectedPlane);
			spawnShots(this.selectedPlane);
			moveShots(this.selectedPlane);
			removeOffscreenShots();
			// Four stat rows at y 203, 224, 245 and 266. Plane 2 gives frames 2, 1, 0, 0, and
			// plane 0 gives 0 on every row.
			for (int i = 0; i < 4; i++) {
				this.statFrame = this.selectedPlane - i;
				if (this.statFrame < 0) {
					this.statFrame = 0;
				}
				this.numSprite.frame = this.statFrame;
				this.numSprite.setPosition(60, 203 + i * 21);
				this.numSprite.paint(g);
			}
			// The plane is drawn before its frame is chosen, so a change in fire power shows from
			// the next frame on. Frame 3 is used when fire power equals the upgraded value set in
			// purchaseItem.
			if (this.selectedPlane == 0) {
				this.firstPlane.setPosition(GameUtil.screenWidth - 55 - 10, GameUtil.screenHeight - 80);
				this.firstPlane.paint(g);
				for (int i = 0; i < this.purchased[this.selectedPlane].length; i++) {
					if (GameUtil.firePower[this.selectedPlane] == 70) {
						this.firstPlane.frame = 3;
					} else {
						this.firstPlane.frame = 0;
					}
				}
			} else if (this.selectedPlane == 1) {
				this.secondPlane.setPosition(GameUtil.screenWidth - 55 - 10, GameUtil.screenHeight - 80);
				this.secondPlane.paint(g);
				for (int i = 0; i < this.purchased[this.selectedPlane].length; i++) {
					if (GameUtil.firePower[this.selectedPlane] == 85) {
						this.secondPlane.frame = 3;
					} else {
						this.secondPlane.frame = 0;
					}
				}
			} else if (this.selectedPlane == 2) {
				this.thirdPlane.setPosition(GameUtil.screenWidth - 55 - 10, GameUtil.screenHeight - 80);
				this.thirdPlane.paint(g);
				for (int i = 0; i < this.purchased.length; i++) {
					if (GameUtil.firePower[this.selectedPlane] == 100) {
						this.thirdPlane.frame = 3;
					} else {
						this.thirdPlane.frame = 0;
					}
				}
			}
			// The smoke sits just below the plane, 14 pixels to its right and 25 below.
			this.smokeSprite.visible = true;
			this.smokeSprite.nextFrame();
			this.smokeSprite.setPosition(GameUtil.screenWidth - 55 + 14 - 10, GameUtil.screenHeight - 80 + 25);
			this.smokeSprite.paint(g);
			return;
		}
		// Shows the sending message and then turns sendResult into the next state: 0 counts the
		// purchase, saves and goes to 30, 1 goes to 29 and 2 goes to 27. Any other value keeps
		// state 2 and the message on screen.
		case 2: {
			g.setColor(0);
			g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
			g.setColor(16777215);
			g.drawString("发送中！请稍侯", GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, 17);
			if (this.sendResult == 0) {
				GameUtil.purchaseCount++;
				GameEvents.saveRecords();
				this.state = 30;
				break;
			}
			if (this.sendResult == 1) {
				this.state = 29;
				break;
			}
			if (this.sendResult == 2) {
				this.state = 27;
			}
			return;
		}
		case 4:
			// The support columns follow supportEquipped on every frame. If more than one slot is
			// set, the later block wins; for example, slots 0 and 2 together leave only column 7
			// marked.
			if (GameUtil.supportEquipped[0]) {
				this.purchased[0][5] = true;
				this.purchased[1][5] = true;
				this.purchased[2][5] = true;
				this.purchased[0][6] = false;
				this.purchased[1][6] = false;
				this.purchased[2][6] = false;
				this.purchased[0][7] = false;
				this.purchased[1][7] = false;
				this.purchased[2][7] = false;
			}
			if (GameUtil.supportEquipped[1]) {
				this.purchased[0][6] = true;
				this.purchased[1][6] = true;
				this.purchased[2][6] = true;
				this.purchased[0][5] = false;
				this.purchased[1][5] = false;
				this.purchased[2][5] = false;
				this.purchased[0][7] = false;
				this.purchased[1][7] = false;
				this.purchased[2][7] = false;
			}
			if (GameUtil.supportEquipped[2]) {
				this.purchased[0][7] = true;
				this.purchased[1][7] = true;
				this.purchased[2][7] = true;
				this.purchased[0][6] = false;
				this.purchased[1][6] = false;
				this.purchased[2][6] = false;
				this.purchased[0][5] = false;
				this.purchased[1][5] = false;
				this.purchased[2][5] = false;
			}
			// Row 4 counts as bought for any plane whose bomb count is not the starting 3.
			for (int i = 0; i <= 2; i++) {
				if (GameUtil.bombCount[i] != 3) {
					this.purchased[i][4] = true;
				} else {
					this.purchased[i][4] = false;
				}
			}
			// Rows 0 to 3 count as bought whenever the stat differs from the starting value
			// written in the constructor; for example, firePower[1] at 85 differs from 50, so
			// purchased[1][1] becomes true.
			if (GameUtil.firePower[0] != 40) {
				this.purchased[0][1] = true;
			} else {
				this.purchased[0][1] = false;
			}
			if (GameUtil.firePower[1] != 50) {
				this.purchased[1][1] = true;
			} else {
				this.purchased[1][1] = false;
			}
			if (GameUtil.firePower[2] != 60) {
				this.purchased[2][1] = true;
			} else {
				this.purchased[2][1] = false;
			}
			if (GameUtil.defense[0] != 60) {
				this.purchased[0][2] = true;
			} else {
				this.purchased[0][2] = false;
			}
			if (GameUtil.defense[1] != 50) {
				this.purchased[1][2] = true;
			} else {
				this.purchased[1][2] = false;
			}
			if (GameUtil.defense[2] != 40) {
				this.purchased[2][2] = true;
			} else {
				this.purchased[2][2] = false;
			}
			if (GameUtil.attack[0] != 10) {
				this.purchased[0][3] = true;
			} else {
				this.purchased[0][3] = false;
			}
			if (GameUtil.attack[1] != 15) {
				this.purchased[1][3] = true;
			} else {
				this.purchased[1][3] = false;
			}
			if (GameUtil.attack[2] != 12) {
				this.purchased[2][3] = true;
			} else {
				this.purchased[2][3] = false;
			}
			if (GameUtil.maxHp[0] != 200) {
				this.purchased[0][0] = true;
			} else {
				this.purchased[0][0] = false;
			}
			if (GameUtil.maxHp[1] != 180) {
				this.purchased[1][0] = true;
			} else {
				this.purchased[1][0] = false;
			}
			if (GameUtil.maxHp[2] != 220) {
				this.purchased[2][0] = true;
			} else {
				this.purchased[2][0] = false;
			}
			g.setColor(0);
			g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
			g.drawImage(this.characterBackShop, 0, 0, 20);
			GameUtil.delay(30);
			paintShots(g, this.selectedPlane);
			spawnShots(this.selectedPlane);
			moveShots(this.selectedPlane);
			removeOffscreenShots();
			// The coin total is drawn with the digit glyphs cut in createSprites.
			GameUtil.drawNumber(g, GameEvents.coins, 92, 201, this.digitImages, 4, 20);
			// Rows sit at y 10 + 23 * i, that is 10, 33, ..., 194. Upgrade rows use button row 0
			// when unbought and 2 when bought, support rows use 1 when off and 3 when equipped,
			// and row 8 has no button.
			for (int i = 0; i < 9; i++) {
				this.itemSprite.setPosition(13, 10 + i * 23);
				if (i <= 4) {
					if (!this.purchased[this.selectedPlane][i]) {
						if (this.selectedItem == i) {
							drawButton(g, this.buttonSelectedImage, 88, 10 + i * 23, 23, 11, 0);
						} else {
							drawButton(g, this.buttonImage, 88, 10 + i * 23, 23, 11, 0);
						}
					} else if (this.selectedItem == i) {
						drawButton(g, this.buttonSelectedImage, 88, 10 + i * 23, 23, 11, 2);
					} else {
						drawButton(g, this.buttonImage, 88, 10 + i * 23, 23, 11, 2);
					}
				}
				if (i > 4 && i < 8) {
					if (!GameUtil.supportEquipped[i - 5]) {
						if (this.selectedItem == i) {
							drawButton(g, this.buttonSelectedImage, 88, 10 + i * 23, 23, 11, 1);
						} else {
							drawButton(g, this.buttonImage, 88, 10 + i * 23, 23, 11, 1);
						}
					} else if (this.selectedItem == i) {
						drawButton(g, this.buttonSelectedImage, 88, 10 + i * 23, 23, 11, 3);
					} else {
						drawButton(g, this.buttonImage, 88, 10 + i * 23, 23, 11, 3);
					}
				}
				// Support rows use item frames in reverse (row 5 uses 7, row 7 uses 5). Row 8 uses
				// frame 9 plus the shopBackSelected image at y 194, its row's y, when selected,
				// and frame 8 otherwise.
				if (i == 5) {
					this.itemFrame = 7;
				} else if (i == 6) {
					this.itemFrame = 6;
				} else if (i == 7) {
					this.itemFrame = 5;
				} else if (i == 8) {
					if (this.selectedItem == 8) {
						g.drawImage(this.shopBackSelected, 13, 194, 20);
						this.itemFrame = 9;
					} else {
						this.itemFrame = 8;
					}
				} else {
					this.itemFrame = i;
				}
				this.itemSprite.frame = this.itemFrame;
				this.itemSprite.paint(g);
			}
			// The shop plane sits at screenWidth - 65, screenHeight - 150, for example 175,170 on
			// a 240x320 screen. enterShop puts the wingmen at the same y.
			if (this.selectedPlane == 0) {
				this.firstPlane.setPosition(GameUtil.screenWidth - 55 - 20 + 10, GameUtil.screenHeight - 110 - 40);
				this.firstPlane.paint(g);
				if (GameUtil.firePower[this.selectedPlane] == 70) {
					this.firstPlane.frame = 3;
				} else {
					this.firstPlane.frame = 0;
				}
			} else if (this.selectedPlane == 1) {
				this.secondPlane.setPosition(GameUtil.screenWidth - 55 - 20 + 10, GameUtil.screenHeight - 110 - 40);
				this.secondPlane.paint(g);
				if (GameUtil.firePower[this.selectedPlane] == 85) {
					this.secondPlane.frame = 3;
				} else {
					this.secondPlane.frame = 0;
				}
			} else if (this.selectedPlane == 2) {
				this.thirdPlane.setPosition(GameUtil.screenWidth - 55 - 20 + 10, GameUtil.screenHeight - 110 - 40);
				this.thirdPlane.paint(g);
				if (GameUtil.firePower[this.selectedPlane] == 100) {
					this.thirdPlane.frame = 3;
				} else {
					this.thirdPlane.frame = 0;
				}
			}
			this.smokeSprite.nextFrame();
			this.smokeSprite.setPosition(GameUtil.screenWidth - 55 + 14 - 20 + 10, GameUtil.screenHeight - 110 + 25 - 40);
			this.smokeSprite.paint(g);
			// The description of the selected row is drawn from y 240, one line every 20 pixels.
			if (this.selectedItem == 0) {
				g.setColor(16578816);
				int y = 240;
				for (int i = 0; i < this.hpLines.length; i++) {
					g.drawString(this.hpLines[i], 15, y, 20);
					y += 20;
				}
			} else if (this.selectedItem == 1) {
				g.setColor(16578816);
				int y = 240;
				for (int i = 0; i < this.powerLines.length; i++) {
					g.drawString(this.powerLines[i], 15, y, 20);
					y += 20;
				}
			} else if (this.selectedItem == 2) {
				g.setColor(16578816);
				int y = 240;
				for (int i = 0; i < this.defenseLines.length; i++) {
					g.drawString(this.defenseLines[i], 15, y, 20);
					y += 20;
				}
			} else if (this.selectedItem == 3) {
				g.setColor(16578816);
				int y = 240;
				for (int i = 0; i < this.attackLines.length; i++) {
					g.drawString(this.attackLines[i], 15, y, 20);
					y += 20;
				}
			} else if (this.selectedItem == 4) {
				g.setColor(16578816);
				int y = 240;
				for (int i = 0; i < this.bombLines.length; i++) {
					g.drawString(this.bombLines[i], 15, y, 20);
					y += 20;
				}
			} else if (this.selectedItem == 5) {
				g.setColor(16578816);
				int y = 240;
				for (int i = 0; i < this.wingmanLines.length; i++) {
					g.drawString(this.wingmanLines[i], 15, y, 20);
					y += 20;
				}
			} else if (this.selectedItem == 6) {
				g.setColor(16578816);
				int y = 240;
				for (int i = 0; i < this.laserLines.length; i++) {
					g.drawString(this.laserLines[i], 15, y, 20);
					y += 20;
				}
			} else if (this.selectedItem == 7) {
				g.setColor(16578816);
				int y = 240;
				for (int i = 0; i < this.missileLines.length; i++) {
					g.drawString(this.missileLines[i], 15, y, 20);
					y += 20;
				}
			} else if (this.selectedItem == 8) {
				g.setColor(16578816);
				int y = 240;
				for (int i = 0; i < this.coinsLines.length; i++) {
					g.drawString(this.coinsLines[i], 15, y, 20);
					y += 20;
				}
			}
			// 改造结果提示，逐渐展开
			if (this.showPopup) {
				// The clip is saved here and restored after the popup, so the growing clip does
				// not affect later drawing.
				int clipX = g.getClipX();
				int clipY = g.getClipY();
				int clipWidth = g.getClipWidth();
				int clipHeight = g.getClipHeight();
				// Width and height are each popupSize capped at the size of upgradeOkImage, even
				// when the failure image is drawn, so the popup grows outward from its corner at
				// 30,50. With result 0 the counter still runs but nothing is drawn.
				int width = this.popupSize > this.upgradeOkImage.getWidth() ? this.upgradeOkImage.getWidth() : this.popupSize;
				int height = this.popupSize > this.upgradeOkImage.getHeight() ? this.upgradeOkImage.getHeight() : this.popupSize;
				this.popupSize += 10;
				g.setClip(30, 50, width, height);
				if (this.upgradeResult == 1) {
					g.drawImage(this.upgradeOkImage, 30, 50, 20);
				} else if (this.upgradeResult == 2) {
					g.drawImage(this.upgradeFailImage, 30, 50, 20);
				}
				g.setClip(clipX, clipY, clipWidth, clipHeight);
				// popupSize passes 330 after 34 frames (0, 10, ..., 340), and then the popup and
				// result are reset.
				if (this.popupSize > 330) {
					this.showPopup = false;
					this.popupSize = 0;
					this.upgradeResult = 0;
					return;
				}
			}
			break;
		// Continue prompt plus the tip chosen in onKey. The y value is pre-incremented, so the
		// first line sits at 40 + lineHeight; a null tipLines draws no lines.
		case 5: {
			g.setColor(0);
			g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
			GameUtil.drawOutlinedString(g, "按任意键继续", GameUtil.screenWidth / 2,
					GameUtil.screenHeight / 2 + 95 - GameUtil.font.getHeight() / 2, 16250611, 11814947, 17);
			g.setColor(16777215);
			int y = 40;
			for (int i = 0; GameMIDlet.instance.gameView.tipLines != null && i < GameMIDlet.instance.gameView.tipLines.length; i++) {
				g.drawString(GameMIDlet.instance.gameView.tipLines[i], 0, y += GameUtil.lineHeight, 20);
			}
			break;
		}
		// Failure screen with both soft-key labels. onKey ignores every key in this state.
		case 27:
			g.setColor(0);
			g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
			g.setColor(16777215);
			g.drawString("本次操作失败", GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, 17);
			g.drawString("是否继续？", GameUtil.screenWidth / 2, GameUtil.screenHeight / 2 + 30, 17);
			g.drawString("确定", 0, GameUtil.screenHeight - 30, 20);
			g.drawString("返回", GameUtil.screenWidth, GameUtil.screenHeight - 30, 20);
			return;
		// Prompt for state 28: SOFT_LEFT grants the purchase for free and SOFT_RIGHT goes back.
		case 28:
			g.setColor(0);
			g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
			g.setColor(16777215);
			g.drawString("收费已满封顶", GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, 17);
			g.drawString("本次操作将免费", GameUtil.screenWidth / 2, GameUtil.screenHeight / 2 + 15, 17);
			g.drawString("(不含基础通信费)", GameUtil.screenWidth / 2, GameUtil.screenHeight / 2 + 50, 17);
			g.drawString("是否继续？", GameUtil.screenWidth / 2, GameUtil.screenHeight / 2 + 70, 17);
			g.drawString("确定", 0, GameUtil.screenHeight - 30, 20);
			g.drawString("返回", GameUtil.screenWidth - 35, GameUtil.screenHeight - 30, 20);
			return;
		// Failure screen that only offers to go back.
		case 29:
			g.setColor(0);
			g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
			g.setColor(16777215);
			g.drawString("本次操作失败", GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, 17);
			g.drawString("是否继续？", GameUtil.screenWidth / 2, GameUtil.screenHeight / 2 + 30, 17);
			g.drawString("返回", GameUtil.screenWidth, GameUtil.screenHeight - 30, 20);
			return;
		// Success screen reached from state 2. Both labels lead to the grant handled in onKey.
		case 30:
			g.setColor(0);
			g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
			g.setColor(16777215);
			g.drawString("您好，您已经购买成功", GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, 17);
			g.drawString("可以继续游戏，祝您游戏愉快", GameUtil.screenWidth / 2, GameUtil.screenHeight / 2 + 30, 17);
			g.setColor(16711680);
			g.drawString("确定", 0, GameUtil.screenHeight - 30, 20);
			g.drawString("退出", GameUtil.screenWidth - 35, GameUtil.screenHeight - 30, 20);
			return;
		default:
			break;
		}
	}

	/**
	 * Draws the visible shots of the given plane's lanes, then the support effect. The laser of
	 * slot 1 comes first, else the two wingman sprites of slot 0, else slot 2's shot pools; only
	 * one is drawn.
	 */
	private void paintShots(Graphics g, int plane) {
		switch (plane) {
		case 0:
			for (int i = 0; i < this.centerRightShots.length; i++) {
				if (this.centerRightShots[i].visible) {
					this.centerRightShots[i].paint(g);
					this.centerRightShots[i].nextFrame();
				}
			}
			for (int i = 0; i < this.leftShots.length; i++) {
				if (this.leftShots[i].visible) {
					this.leftShots[i].paint(g);
					this.leftShots[i].nextFrame();
				}
			}
			for (int i = 0; i < this.rightShots.length; i++) {
				if (this.rightShots[i].visible) {
					this.rightShots[i].paint(g);
					this.rightShots[i].nextFrame();
				}
			}
			for (int i = 0; i < this.farLeftShots.length; i++) {
				if (this.farLeftShots[i].visible) {
					this.farLeftShots[i].paint(g);
					this.farLeftShots[i].nextFrame();
				}
			}
			for (int i = 0; i < this.heavyCenterShots.length; i++) {
				if (this.heavyCenterShots[i].visible) {
					this.heavyCenterShots[i].paint(g);
					this.heavyCenterShots[i].nextFrame();
				}
			}
			// The side heavy lanes show only after plane 0's fire-power upgrade; the center heavy
			// lane shows always.
			if (GameUtil.firePower[0] == 70) {
				for (int i = 0; i < this.heavyRightShots.length; i++) {
					if (this.heavyRightShots[i].visible) {
						this.heavyRightShots[i].paint(g);
						this.heavyRightShots[i].nextFrame();
					}
				}
				for (int i = 0; i < this.heavyLeftShots.length; i++) {
					if (this.heavyLeftShots[i].visible) {
						this.heavyLeftShots[i].paint(g);
						this.heavyLeftShots[i].nextFrame();
					}
				}
			}
			break;
		case 1:
			for (int i = 0; i < this.centerRightShots.length; i++) {
				if (this.centerRightShots[i].visible) {
					this.centerRightShots[i].paint(g);
					this.centerRightShots[i].nextFrame();
				}
			}
			for (int i = 0; i < this.leftShots.length; i++) {
				if (this.leftShots[i].visible) {
					this.leftShots[i].paint(g);
					this.leftShots[i].nextFrame();
				}
			}
			for (int i = 0; i < this.rightShots.length; i++) {
				if (this.rightShots[i].visible) {
					this.rightShots[i].paint(g);
					this.rightShots[i].nextFrame();
				}
			}
			// The spread lanes show until firePower[1] is 85 and the wave lanes after it;
			// moveShots makes the same choice, while spawnShots fills both sets.
			if (GameUtil.firePower[1] != 85) {
				for (int i = 0; i < this.spreadLeftShots.length; i++) {
					if (this.spreadLeftShots[i].visible) {
						this.spreadLeftShots[i].paint(g);
					}
				}
				for (int i = 0; i < this.spreadRightShots.length; i++) {
					if (this.spreadRightShots[i].visible) {
						this.spreadRightShots[i].paint(g);
						this.spreadRightShots[i].nextFrame();
					}
				}
				for (int i = 0; i < this.spreadFarLeftShots.length; i++) {
					if (this.spreadFarLeftShots[i].visible) {
						this.spreadFarLeftShots[i].paint(g);
						this.spreadFarLeftShots[i].nextFrame();
					}
				}
				for (int i = 0; i < this.spreadFarRightShots.length; i++) {
					if (this.spreadFarRightShots[i].visible) {
						this.spreadFarRightShots[i].paint(g);
						this.spreadFarRightShots[i].nextFrame();
					}
				}
				break;
			}
			for (int i = 0; i < this.waveLeftShots.length; i++) {
				if (this.waveLeftShots[i].visible) {
					this.waveLeftShots[i].paint(g);
				}
			}
			for (int i = 0; i < this.waveRightShots.length; i++) {
				if (this.waveRightShots[i].visible) {
					this.waveRightShots[i].paint(g);
				}
			}
			for (int i = 0; i < this.waveFarLeftShots.length; i++) {
				if (this.waveFarLeftShots[i].visible) {
					this.waveFarLeftShots[i].paint(g);
				}
			}
			for (int i = 0; i < this.waveFarRightShots.length; i++) {
				if (this.waveFarRightShots[i].visible) {
					this.waveFarRightShots[i].paint(g);
				}
			}
			break;
		case 2:
			for (int i = 0; i < this.beamShots.length; i++) {
				if (this.beamShots[i].visible) {
					this.beamShots[i].paint(g);
				}
			}
			for (int i = 0; i < this.beamLeftShots.length; i++) {
				if (this.beamLeftShots[i].visible) {
					this.beamLeftShots[i].paint(g);
				}
			}
			for (int i = 0; i < this.beamRightShots.length; i++) {
				if (this.beamRightShots[i].visible) {
					this.beamRightShots[i].paint(g);
				}
			}
			for (int i = 0; i < this.needleRightShots.length; i++) {
				if (this.needleRightShots[i].visible) {
					this.needleRightShots[i].paint(g);
				}
			}
			// The left needle lane is drawn only at firePower[2] 100, which is also the only time
			// spawnShots fills either needle lane.
			if (GameUtil.firePower[2] == 100) {
				for (int i = 0; i < this.needleLeftShots.length; i++) {
					if (this.needleLeftShots[i].visible) {
						this.needleLeftShots[i].paint(g);
					}
				}
			}
			break;
		default:
			break;
		}
		// The laser is placed differently per screen: in state 4 the columns start at x
		// screenWidth - 90 with the strip at y -150 and the emitters at y 166; in state 1 they
		// start at screenWidth - 85 with the strip at y -60 and the emitters at 252. Other states
		// draw nothing.
		if (GameUtil.supportEquipped[1]) {
			if (this.state == 4) {
				paintLaser(g, GameUtil.screenWidth - 55 - 15 - 20, -150);
				this.laserSprite.setPosition(GameUtil.screenWidth - 55 - 15 + 4 - 20, 166);
				this.laserSprite.nextFrame();
				this.laserSprite.paint(g);
				this.laserSprite.setPosition(GameUtil.screenWidth - 55 - 15 + 5 + 50 - 1 - 20, 166);
				this.laserSprite.nextFrame();
				this.laserSprite.paint(g);
				return;
			}
			if (this.state == 1) {
				paintLaser(g, GameUtil.screenWidth - 55 - 15 - 15, -60);
				this.laserSprite.setPosition(GameUtil.screenWidth - 55 - 15 + 4 - 15, 252);
				this.laserSprite.nextFrame();
				this.laserSprite.paint(g);
				this.laserSprite.setPosition(GameUtil.screenWidth - 55 - 15 + 5 + 50 - 1 - 15, 252);
				this.laserSprite.nextFrame();
				this.laserSprite.paint(g);
				return;
			}
		} else {
			// The wingman sprites are placed around the plane: the right one at screenWidth - 20
			// and the left one at screenWidth - 95, both at supportY.
			if (GameUtil.supportEquipped[0]) {
				this.supportRightSprite.nextFrame();
				this.supportRightSprite.setPosition(GameUtil.screenWidth - 55 + 35, this.supportY);
				this.supportRightSprite.paint(g);
				this.supportLeftSprite.nextFrame();
				this.supportLeftSprite.setPosition(GameUtil.screenWidth - 55 - 15 - 5 - 20, this.supportY);
				this.supportLeftSprite.paint(g);
				return;
			}
			// Each drawn support shot has its frame set to 3 after painting.
			if (GameUtil.supportEquipped[2]) {
				for (int i = 0; i < this.supportRightShots.length; i++) {
					if (this.supportRightShots[i].visible) {
						this.supportRightShots[i].paint(g);
						this.supportRightShots[i].frame = 3;
					}
				}
				for (int i = 0; i < this.supportLeftShots.length; i++) {
					if (this.supportLeftShots[i].visible) {
						this.supportLeftShots[i].paint(g);
						this.supportLeftShots[i].frame = 3;
					}
				}
				return;
			}
		}
	}

	// 每个弹道一个循环池，计时器到时切换到下一颗子弹
	private void spawnShots(int plane) {
		// The support lanes are filled on every call whatever the plane is. A free slot is placed
		// beside the shop plane in state 4 or beside the select-screen plane in state 1; in other
		// states it keeps its last position.
		if (this.supportRightIndex >= this.supportRightShots.length) {
			this.supportRightIndex = 0;
		}
		// A slot is reused only while it is invisible. If the current slot is still in flight, the
		// lane waits until its timer moves it to the next slot.
		if (!this.supportRightShots[this.supportRightIndex].visible) {
			if (this.state == 4) {
				this.supportRightShots[this.supportRightIndex].setPosition(GameUtil.screenWidth - 55, GameUtil.screenHeight - 110 - 10);
			} else if (this.state == 1) {
				this.supportRightShots[this.supportRightIndex].setPosition(GameUtil.screenWidth - 55 - 10 + 20, GameUtil.screenHeight - 80);
			}
			this.supportRightShots[this.supportRightIndex].visible = true;
		}
		this.supportRightTimer++;
		if (this.supportRightTimer == 10) {
			this.supportRightTimer = 0;
			this.supportRightIndex++;
		}
		if (this.supportLeftIndex >= this.supportLeftShots.length) {
			this.supportLeftIndex = 0;
		}
		if (!this.supportLeftShots[this.supportLeftIndex].visible) {
			if (this.state == 4) {
				this.supportLeftShots[this.supportLeftIndex].setPosition(GameUtil.screenWidth - 55 - 20, GameUtil.screenHeight - 110 - 10);
			} else if (this.state == 1) {
				this.supportLeftShots[this.supportLeftIndex].setPosition(GameUtil.screenWidth - 55 - 10, GameUtil.screenHeight - 80);
			}
			this.supportLeftShots[this.supportLeftIndex].visible = true;
		}
		this.supportLeftTimer++;
		if (this.supportLeftTimer == 10) {
			this.supportLeftTimer = 0;
			this.supportLeftIndex++;
		}
		switch (plane) {
		case 0: {
			if (this.firstCenterRightIndex >= this.centerRightShots.length) {
				this.firstCenterRightIndex = 0;
			}
			if (!this.centerRightShots[this.firstCenterRightIndex].visible) {
				// The spawn offsets are taken from firstPlane.x and y, which paint sets before
				// calling this method each frame.
				this.centerRightShots[this.firstCenterRightIndex].setPosition(this.firstPlane.x + 21 + 5 + 3, this.firstPlane.y - 8);
				this.centerRightShots[this.firstCenterRightIndex].visible = true;
			}
			this.firstCenterRightTimer++;
			if (this.firstCenterRightTimer == 10) {
				this.firstCenterRightTimer = 0;
				this.firstCenterRightIndex++;
			}
			if (this.firstLeftIndex >= this.leftShots.length) {
				this.firstLeftIndex = 0;
			}
			if (!this.leftShots[this.firstLeftIndex].visible) {
				this.leftShots[this.firstLeftIndex].setPosition(this.firstPlane.x - 5, this.firstPlane.y - 8);
				this.leftShots[this.firstLeftIndex].visible = true;
			}
			this.firstLeftTimer++;
			if (this.firstLeftTimer == 10) {
				this.firstLeftTimer = 0;
				this.firstLeftIndex++;
			}
			if (this.firstRightIndex >= this.rightShots.length) {
				this.firstRightIndex = 0;
			}
			if (!this.rightShots[this.firstRightIndex].visible) {
				this.rightShots[this.firstRightIndex].setPosition(this.firstPlane.x + 21 + 7 + 5 + 3, this.firstPlane.y - 4);
				this.rightShots[this.firstRightIndex].visible = true;
			}
			this.firstRightTimer++;
			if (this.firstRightTimer == 10) {
				this.firstRightTimer = 0;
				this.firstRightIndex++;
			}
			if (this.firstFarLeftIndex >= this.farLeftShots.length) {
				this.firstFarLeftIndex = 0;
			}
			if (!this.farLeftShots[this.firstFarLeftIndex].visible) {
				this.farLeftShots[this.firstFarLeftIndex].setPosition(this.firstPlane.x - 7 - 5, this.firstPlane.y - 4);
				this.farLeftShots[this.firstFarLeftIndex].visible = true;
			}
			this.firstFarLeftTimer++;
			if (this.firstFarLeftTimer == 10) {
				this.firstFarLeftTimer = 0;
				this.firstFarLeftIndex++;
			}
			if (this.heavyRightIndex >= this.heavyRightShots.length) {
				this.heavyRightIndex = 0;
			}
			if (!this.heavyRightShots[this.heavyRightIndex].visible) {
				this.heavyRightShots[this.heavyRightIndex].setPosition(this.firstPlane.x + 21 + 15, this.firstPlane.y + 10);
				this.heavyRightShots[this.heavyRightIndex].visible = true;
			}
			this.heavyRightTimer++;
			// The heavy lanes advance every 13 frames instead of 10.
			if (this.heavyRightTimer == 13) {
				this.heavyRightTimer = 0;
				this.heavyRightIndex++;
			}
			if (this.heavyLeftIndex >= this.heavyLeftShots.length) {
				this.heavyLeftIndex = 0;
			}
			if (!this.heavyLeftShots[this.heavyLeftIndex].visible) {
				this.heavyLeftShots[this.heavyLeftIndex].setPosition(this.firstPlane.x - 25, this.firstPlane.y + 10);
				this.heavyLeftShots[this.heavyLeftIndex].visible = true;
			}
			this.heavyLeftTimer++;
			if (this.heavyLeftTimer == 13) {
				this.heavyLeftTimer = 0;
				this.heavyLeftIndex++;
			}
			if (this.heavyCenterIndex >= this.heavyCenterShots.length) {
				this.heavyCenterIndex = 0;
			}
			if (!this.heavyCenterShots[this.heavyCenterIndex].visible) {
				this.heavyCenterShots[this.heavyCenterIndex].setPosition(this.firstPlane.x + 10, this.firstPlane.y - 20);
				this.heavyCenterShots[this.heavyCenterIndex].visible = true;
			}
			this.heavyCenterTimer++;
			if (this.heavyCenterTimer == 13) {
				this.heavyCenterTimer = 0;
				this.heavyCenterIndex++;
				return;
			}
			break;
		}
		case 1: {
			// Plane 1 reuses the center, left and right pools with its own indices and advances
			// every 12 frames.
			if (this.secondCenterRightIndex >= this.centerRightShots.length) {
				this.secondCenterRightIndex = 0;
			}
			if (!this.centerRightShots[this.secondCenterRightIndex].visible) {
				this.centerRightShots[this.secondCenterRightIndex].setPosition(this.secondPlane.x + 15, this.secondPlane.y - 12);
				this.centerRightShots[this.secondCenterRightIndex].visible = true;
			}
			this.secondCenterRightTimer++;
			if (this.secondCenterRightTimer == 12) {
				this.secondCenterRightTimer = 0;
				this.secondCenterRightIndex++;
			}
			if (this.secondLeftIndex >= this.leftShots.length) {
				this.secondLeftIndex = 0;
			}
			if (!this.leftShots[this.secondLeftIndex].visible) {
				this.leftShots[this.secondLeftIndex].setPosition(this.secondPlane.x + 10, this.secondPlane.y - 8);
				this.leftShots[this.secondLeftIndex].visible = true;
			}
			this.secondLeftTimer++;
			if (this.secondLeftTimer == 12) {
				this.secondLeftTimer = 0;
				this.secondLeftIndex++;
			}
			if (this.secondRightIndex >= this.rightShots.length) {
				this.secondRightIndex = 0;
			}
			if (!this.rightShots[this.secondRightIndex].visible) {
				this.rightShots[this.secondRightIndex].setPosition(this.secondPlane.x + 20, this.secondPlane.y - 8);
				this.rightShots[this.secondRightIndex].visible = true;
			}
			this.secondRightTimer++;
			if (this.secondRightTimer == 12) {
				this.secondRightTimer = 0;
				this.secondRightIndex++;
			}
			// The spread and wave lanes start from the same points; only one set is drawn and
			// moved, depending on firePower[1].
			if (this.spreadLeftIndex >= this.spreadLeftShots.length) {
				this.spreadLeftIndex = 0;
			}
			if (!this.spreadLeftShots[this.spreadLeftIndex].visible) {
				this.spreadLeftShots[this.spreadLeftIndex].setPosition(this.secondPlane.x + 5, this.secondPlane.y - 4);
				this.spreadLeftShots[this.spreadLeftIndex].visible = true;
			}
			this.spreadLeftTimer++;
			if (this.spreadLeftTimer == 12) {
				this.spreadLeftTimer = 0;
				this.spreadLeftIndex++;
			}
			if (this.spreadRightIndex >= this.spreadRightShots.length) {
				this.spreadRightIndex = 0;
			}
			if (!this.spreadRightShots[this.spreadRightIndex].visible) {
				this.spreadRightShots[this.spreadRightIndex].setPosition(this.secondPlane.x + 25, this.secondPlane.y - 4);
				this.spreadRightShots[this.spreadRightIndex].visible = true;
			}
			this.spreadRightTimer++;
			if (this.spreadRightTimer == 12) {
				this.spreadRightTimer = 0;
				this.spreadRightIndex++;
			}
			if (this.spreadFarLeftIndex >= this.spreadFarLeftShots.length) {
				this.spreadFarLeftIndex = 0;
			}
			if (!this.spreadFarLeftShots[this.spreadFarLeftIndex].visible) {
				this.spreadFarLeftShots[this.spreadFarLeftIndex].setPosition(this.secondPlane.x, this.secondPlane.y);
				this.spreadFarLeftShots[this.spreadFarLeftIndex].visible = true;
			}
			this.spreadFarLeftTimer++;
			if (this.spreadFarLeftTimer == 12) {
				this.spreadFarLeftTimer = 0;
				this.spreadFarLeftIndex++;
			}
			if (this.spreadFarRightIndex >= this.spreadFarRightShots.length) {
				this.spreadFarRightIndex = 0;
			}
			if (!this.spreadFarRightShots[this.spreadFarRightIndex].visible) {
				this.spreadFarRightShots[this.spreadFarRightIndex].setPosition(this.secondPlane.x + 30, this.secondPlane.y);
				this.spreadFarRightShots[this.spreadFarRightIndex].visible = true;
			}
			this.spreadFarRightTimer++;
			if (this.spreadFarRightTimer == 12) {
				this.spreadFarRightTimer = 0;
				this.spreadFarRightIndex++;
			}
			if (this.waveLeftIndex >= this.waveLeftShots.length) {
				this.waveLeftIndex = 0;
			}
			if (!this.waveLeftShots[this.waveLeftIndex].visible) {
				this.waveLeftShots[this.waveLeftIndex].setPosition(this.secondPlane.x + 5, this.secondPlane.y - 4);
				this.waveLeftShots[this.waveLeftIndex].visible = true;
			}
			this.waveLeftTimer++;
			if (this.waveLeftTimer == 12) {
				this.waveLeftTimer = 0;
				this.waveLeftIndex++;
			}
			if (this.waveRightIndex >= this.waveRightShots.length) {
				this.waveRightIndex = 0;
			}
			if (!this.waveRightShots[this.waveRightIndex].visible) {
				this.waveRightShots[this.waveRightIndex].setPosition(this.secondPlane.x + 25, this.secondPlane.y - 4);
				this.waveRightShots[this.waveRightIndex].visible = true;
			}
			this.waveRightTimer++;
			if (this.waveRightTimer == 12) {
				this.waveRightTimer = 0;
				this.waveRightIndex++;
			}
			if (this.waveFarLeftIndex >= this.waveFarLeftShots.length) {
				this.waveFarLeftIndex = 0;
			}
			if (!this.waveFarLeftShots[this.waveFarLeftIndex].visible) {
				this.waveFarLeftShots[this.waveFarLeftIndex].setPosition(this.secondPlane.x, this.secondPlane.y);
				this.waveFarLeftShots[this.waveFarLeftIndex].visible = true;
			}
			this.waveFarLeftTimer++;
			if (this.waveFarLeftTimer == 12) {
				this.waveFarLeftTimer = 0;
				this.waveFarLeftIndex++;
			}
			if (this.waveFarRightIndex >= this.waveFarRightShots.length) {
				this.waveFarRightIndex = 0;
			}
			if (!this.waveFarRightShots[this.waveFarRightIndex].visible) {
				this.waveFarRightShots[this.waveFarRightIndex].setPosition(this.secondPlane.x + 30, this.secondPlane.y);
				this.waveFarRightShots[this.waveFarRightIndex].visible = true;
			}
			this.waveFarRightTimer++;
			if (this.waveFarRightTimer == 12) {
				this.waveFarRightTimer = 0;
				this.waveFarRightIndex++;
				return;
			}
			break;
		}
		case 2: {
			// Plane 2's three beam lanes start from its center and from 26 pixels apart at the
			// sides, advancing every 10 frames.
			if (this.beamIndex >= this.beamShots.length) {
				this.beamIndex = 0;
			}
			if (!this.beamShots[this.beamIndex].visible) {
				this.beamShots[this.beamIndex].setPosition(this.thirdPlane.x + 10, this.thirdPlane.y - 10);
				this.beamShots[this.beamIndex].visible = true;
			}
			this.beamTimer++;
			if (this.beamTimer == 10) {
				this.beamTimer = 0;
				this.beamIndex++;
			}
			if (this.beamLeftIndex >= this.beamLeftShots.length) {
				this.beamLeftIndex = 0;
			}
			if (!this.beamLeftShots[this.beamLeftIndex].visible) {
				this.beamLeftShots[this.beamLeftIndex].setPosition(this.thirdPlane.x, this.thirdPlane.y - 3);
				this.beamLeftShots[this.beamLeftIndex].visible = true;
			}
			this.beamLeftTimer++;
			if (this.beamLeftTimer == 10) {
				this.beamLeftTimer = 0;
				this.beamLeftIndex++;
			}
			if (this.beamRightIndex >= this.beamRightShots.length) {
				this.beamRightIndex = 0;
			}
			if (!this.beamRightShots[this.beamRightIndex].visible) {
				this.beamRightShots[this.beamRightIndex].setPosition(this.thirdPlane.x + 26, this.thirdPlane.y - 3);
				this.beamRightShots[this.beamRightIndex].visible = true;
			}
			this.beamRightTimer++;
			if (this.beamRightTimer == 10) {
				this.beamRightTimer = 0;
				this.beamRightIndex++;
			}
			// Needle slots are filled only at firePower[2] 100; below that their timers and
			// indices stay as they were.
			if (GameUtil.firePower[2] == 100) {
				if (this.needleRightIndex >= this.needleRightShots.length) {
					this.needleRightIndex = 0;
				}
				if (!this.needleRightShots[this.needleRightIndex].visible) {
					this.needleRightShots[this.needleRightIndex].setPosition(this.thirdPlane.x + 37, this.thirdPlane.y);
					this.needleRightShots[this.needleRightIndex].visible = true;
				}
				this.needleRightTimer++;
				if (this.needleRightTimer == 10) {
					this.needleRightTimer = 0;
					this.needleRightIndex++;
				}
				if (this.needleLeftIndex >= this.needleLeftShots.length) {
					this.needleLeftIndex = 0;
				}
				if (!this.needleLeftShots[this.needleLeftIndex].visible) {
					this.needleLeftShots[this.needleLeftIndex].setPosition(this.thirdPlane.x - 5, this.thirdPlane.y);
					this.needleLeftShots[this.needleLeftIndex].visible = true;
				}
				this.needleLeftTimer++;
				if (this.needleLeftTimer == 10) {
					this.needleLeftTimer = 0;
					this.needleLeftIndex++;
				}
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Moves live shots upward by a fixed amount per frame: 10 pixels for most lanes and 7 for
	 * plane 0's heavy lanes. The support pools move in each of the three plane cases.
	 */
	private void moveShots(int plane) {
		switch (plane) {
		case 0:
			for (int i = 0; i < this.centerRightShots.length; i++) {
				if (this.centerRightShots[i].visible) {
					this.centerRightShots[i].move(0, -10);
				}
			}
			for (int i = 0; i < this.leftShots.length; i++) {
				if (this.leftShots[i].visible) {
					this.leftShots[i].move(0, -10);
				}
			}
			for (int i = 0; i < this.rightShots.length; i++) {
				if (this.rightShots[i].visible) {
					this.rightShots[i].move(0, -10);
				}
			}
			for (int i = 0; i < this.farLeftShots.length; i++) {
				if (this.farLeftShots[i].visible) {
					this.farLeftShots[i].move(0, -10);
				}
			}
			for (int i = 0; i < this.heavyRightShots.length; i++) {
				if (this.heavyRightShots[i].visible) {
					this.heavyRightShots[i].move(0, -7);
				}
			}
			for (int i = 0; i < this.heavyLeftShots.length; i++) {
				if (this.heavyLeftShots[i].visible) {
					this.heavyLeftShots[i].move(0, -7);
				}
			}
			for (int i = 0; i < this.heavyCenterShots.length; i++) {
				if (this.heavyCenterShots[i].visible) {
					this.heavyCenterShots[i].move(0, -7);
				}
			}
			for (int i = 0; i < this.supportRightShots.length; i++) {
				if (this.supportRightShots[i].visible) {
					this.supportRightShots[i].move(0, -10);
				}
			}
			for (int i = 0; i < this.supportLeftShots.length; i++) {
				if (this.supportLeftShots[i].visible) {
					this.supportLeftShots[i].move(0, -10);
				}
			}
			return;
		case 1:
			for (int i = 0; i < this.centerRightShots.length; i++) {
				if (this.centerRightShots[i].visible) {
					this.centerRightShots[i].move(0, -10);
				}
			}
			for (int i = 0; i < this.leftShots.length; i++) {
				if (this.leftShots[i].visible) {
					this.leftShots[i].move(0, -10);
				}
			}
			for (int i = 0; i < this.rightShots.length; i++) {
				if (this.rightShots[i].visible) {
					this.rightShots[i].move(0, -10);
				}
			}
			for (int i = 0; i < this.supportRightShots.length; i++) {
				if (this.supportRightShots[i].visible) {
					this.supportRightShots[i].move(0, -10);
				}
			}
			for (int i = 0; i < this.supportLeftShots.length; i++) {
				if (this.supportLeftShots[i].visible) {
					this.supportLeftShots[i].move(0, -10);
				}
			}
			// Plane 1 moves only one set: spread lanes straight up before the upgrade, wave lanes
			// after it.
			if (GameUtil.firePower[1] != 85) {
				for (int i = 0; i < this.spreadLeftShots.length; i++) {
					if (this.spreadLeftShots[i].visible) {
						this.spreadLeftShots[i].move(0, -10);
					}
				}
				for (int i = 0; i < this.spreadRightShots.length; i++) {
					if (this.spreadRightShots[i].visible) {
						this.spreadRightShots[i].move(0, -10);
					}
				}
				for (int i = 0; i < this.spreadFarLeftShots.length; i++) {
					if (this.spreadFarLeftShots[i].visible) {
						this.spreadFarLeftShots[i].move(0, -10);
					}
				}
				for (int i = 0; i < this.spreadFarRightShots.length; i++) {
					if (this.spreadFarRightShots[i].visible) {
						this.spreadFarRightShots[i].move(0, -10);
					}
				}
				return;
			}
			// The wave lanes drift sideways by -1, +1, -2 and +2 pixels per frame; after 10 frames
			// a far-left wave shot has moved 20 pixels left and 100 up.
			for (int i = 0; i < this.waveLeftShots.length; i++) {
				if (this.waveLeftShots[i].visible) {
					this.waveLeftShots[i].move(-1, -10);
				}
			}
			for (int i = 0; i < this.waveRightShots.length; i++) {
				if (this.waveRightShots[i].visible) {
					this.waveRightShots[i].move(1, -10);
				}
			}
			for (int i = 0; i < this.waveFarLeftShots.length; i++) {
				if (this.waveFarLeftShots[i].visible) {
					this.waveFarLeftShots[i].move(-2, -10);
				}
			}
			for (int i = 0; i < this.waveFarRightShots.length; i++) {
				if (this.waveFarRightShots[i].visible) {
					this.waveFarRightShots[i].move(2, -10);
				}
			}
			return;
		case 2:
			for (int i = 0; i < this.beamShots.length; i++) {
				if (this.beamShots[i].visible) {
					this.beamShots[i].move(0, -10);
				}
			}
			for (int i = 0; i < this.beamLeftShots.length; i++) {
				if (this.beamLeftShots[i].visible) {
					this.beamLeftShots[i].move(0, -10);
				}
			}
			for (int i = 0; i < this.beamRightShots.length; i++) {
				if (this.beamRightShots[i].visible) {
					this.beamRightShots[i].move(0, -10);
				}
			}
			for (int i = 0; i < this.needleRightShots.length; i++) {
				if (this.needleRightShots[i].visible) {
					this.needleRightShots[i].move(0, -10);
				}
			}
			for (int i = 0; i < this.needleLeftShots.length; i++) {
				if (this.needleLeftShots[i].visible) {
					this.needleLeftShots[i].move(0, -10);
				}
			}
			for (int i = 0; i < this.supportRightShots.length; i++) {
				if (this.supportRightShots[i].visible) {
					this.supportRightShots[i].move(0, -10);
				}
			}
			for (int i = 0; i < this.supportLeftShots.length; i++) {
				if (this.supportLeftShots[i].visible) {
					this.supportLeftShots[i].move(0, -10);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A shot is freed for reuse once it reaches the top band: y <= 10 for most lanes and y <= 5
	 * for the beam, needle and support lanes. Plane 1's left and far-left lanes are also freed at
	 * x <= 100, and its far-right lanes at x >= screenWidth - 5.
	 */
	private void removeOffscreenShots() {
		// Every pool is checked whatever the plane is. Shots in lanes the current plane does not
		// move keep their place and visibility, and resume when that plane is selected again.
		for (int i = 0; i < this.centerRightShots.length; i++) {
			if (this.centerRightShots[i].y <= 10) {
				this.centerRightShots[i].visible = false;
			}
		}
		for (int i = 0; i < this.leftShots.length; i++) {
			if (this.leftShots[i].y <= 10) {
				this.leftShots[i].visible = false;
			}
		}
		for (int i = 0; i < this.rightShots.length; i++) {
			if (this.rightShots[i].y <= 10) {
				this.rightShots[i].visible = false;
			}
		}
		for (int i = 0; i < this.farLeftShots.length; i++) {
			if (this.farLeftShots[i].y <= 10) {
				this.farLeftShots[i].visible = false;
			}
		}
		for (int i = 0; i < this.heavyRightShots.length; i++) {
			if (this.heavyRightShots[i].y <= 10) {
				this.heavyRightShots[i].visible = false;
			}
		}
		for (int i = 0; i < this.heavyLeftShots.length; i++) {
			if (this.heavyLeftShots[i].y <= 10) {
				this.heavyLeftShots[i].visible = false;
			}
		}
		for (int i = 0; i < this.heavyCenterShots.length; i++) {
			if (this.heavyCenterShots[i].y <= 10) {
				this.heavyCenterShots[i].visible = false;
			}
		}
		for (int i = 0; i < this.spreadLeftShots.length; i++) {
			if (this.spreadLeftShots[i].y <= 10 || this.spreadLeftShots[i].x <= 100) {
				this.spreadLeftShots[i].visible = false;
			}
		}
		for (int i = 0; i < this.spreadRightShots.length; i++) {
			if (this.spreadRightShots[i].y <= 10) {
				this.spreadRightShots[i].visible = false;
			}
		}
		for (int i = 0; i < this.spreadFarLeftShots.length; i++) {
			if (this.spreadFarLeftShots[i].y <= 10 || this.spreadFarLeftShots[i].x <= 100) {
				this.spreadFarLeftShots[i].visible = false;
			}
		}
		for (int i = 0; i < this.spreadFarRightShots.length; i++) {
			// The far-right lanes are also freed at screenWidth - 5 so their sideways drift cannot
			// carry them past the right edge.
			if (this.spreadFarRightShots[i].y <= 10 || this.spreadFarRightShots[i].x >= GameUtil.screenWidth - 5) {
				this.spreadFarRightShots[i].visible = false;
			}
		}
		for (int i = 0; i < this.waveLeftShots.length; i++) {
			if (this.waveLeftShots[i].y <= 10 || this.waveLeftShots[i].x <= 100) {
				this.waveLeftShots[i].visible = false;
			}
		}
		for (int i = 0; i < this.waveRightShots.length; i++) {
			if (this.waveRightShots[i].y <= 10) {
				this.waveRightShots[i].visible = false;
			}
		}
		for (int i = 0; i < this.waveFarLeftShots.length; i++) {
			if (this.waveFarLeftShots[i].y <= 10 || this.waveFarLeftShots[i].x <= 100) {
				this.waveFarLeftShots[i].visible = false;
			}
		}
		for (int i = 0; i < this.waveFarRightShots.length; i++) {
			if (this.waveFarRightShots[i].y <= 10 || this.waveFarRightShots[i].x >= GameUtil.screenWidth - 5) {
				this.waveFarRightShots[i].visible = false;
			}
		}
		for (int i = 0; i < this.beamShots.length; i++) {
			if (this.beamShots[i].y <= 5) {
				this.beamShots[i].visible = false;
			}
		}
		for (int i = 0; i < this.beamLeftShots.length; i++) {
			if (this.beamLeftShots[i].y <= 5) {
				this.beamLeftShots[i].visible = false;
			}
		}
		for (int i = 0; i < this.beamRightShots.length; i++) {
			if (this.beamRightShots[i].y <= 5) {
				this.beamRightShots[i].visible = false;
			}
		}
		for (int i = 0; i < this.needleRightShots.length; i++) {
			if (this.needleRightShots[i].y <= 5) {
				this.needleRightShots[i].visible = false;
			}
		}
		for (int i = 0; i < this.needleLeftShots.length; i++) {
			if (this.needleLeftShots[i].y <= 5) {
				this.needleLeftShots[i].visible = false;
			}
		}
		for (int i = 0; i < this.supportRightShots.length; i++) {
			if (this.supportRightShots[i].y <= 5) {
				this.supportRightShots[i].visible = false;
			}
		}
		for (int i = 0; i < this.supportLeftShots.length; i++) {
			if (this.supportLeftShots[i].y <= 5) {
				this.supportLeftShots[i].visible = false;
			}
		}
	}

	// 按钮图片按行切分，每行高11
	private static void drawButton(Graphics g, Image image, int x, int y, int width, int height, int row) {
		// Clipping to the 23x11 cell and shifting the image up by row * 11 shows one row of the
		// sheet; for example, row 2 draws the image at y - 22. The clip is then reset to the full
		// screen.
		g.setClip(88, y, 23, 11);
		g.drawImage(image, 88, y - row * 11, 20);
		g.setClip(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
	}

	/**
	 * Two 17-pixel columns, 50 apart, each clipped from y 13 and 320 pixels tall, show one cell of
	 * the laser strip. The strip is shifted left by 17 * laserFrame, so frame 4 draws it at x -
	 * 68, and the frame cycles through 0 to 5 on successive calls.
	 */
	private void paintLaser(Graphics g, int x, int y) {
		if (this.laserFrame >= 0) {
			g.setClip(x, 13, 17, 320);
			g.drawImage(this.laserImages[0], x - this.laserFrame * 17, y, 20);
			g.setClip(x + 50, 13, 17, 320);
			g.drawImage(this.laserImages[0], x + 50 - this.laserFrame * 17, y, 20);
			g.setClip(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
			this.laserFrame++;
			if (this.laserFrame >= 6) {
				this.laserFrame = 0;
			}
		}
	}

	/**
	 * Static accessor for a screen's cache field, the only way it is reached.
	 */
	static ImageCache getCache(ShopScreen screen) {
		return screen.cache;
	}
}
