package ValleLor;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.TextArea;

/**
 * Point p is row p/21, column p%21. Rows and columns 0 and 20 form a frame set to -50. In cd, 0 is
 * empty, 1 black and 5 white. cx[1..b] lists the points in order.
 */
public class StoneLight extends Applet implements Runnable{

	boolean islangjpn=false;
	boolean useimg=true;
	boolean sendflag=false;
	String sendpath="";
	String sendtarget="_top";

	int b,x;
	int myflag1,tomo,abc,tdsuu,tdcount,tetemode=1;
	int kifb,bkfb,haiti;
	int kigotable;
	int ex,ey,xmouse,ymouse,mywidth,myheight,myadsuu,currentnode,currentindx;
	int currentchildcount;
	int nodecount;

	int[] nodeinfo=new int[150];
	int[][] nodecx =new int[150][500];

	int[] shapecd=new int[441];
	int[] cd=new int[441], td=new int[441];
	int[] kd=new int[441];
	int[] kigoindx=new int[441];
	int[] cx=new int[500], suutd=new int[181];
	int[] motostone=new int[360];
	int[] haitistone=new int[360];

	/**
	 * Indexes 1..19 give the SGF letters a..s.
	 */
	char[] mycc=new char[]{'t','a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s'};

	char[] ssstr=new char[]{'[','5','5',']'};
	char[] ccstr=new char[]{'[','5','5',':','5',']'};

	String yon1;
	String forekifustr="(;GM[1]FF[1]SZ[19]";
	/**
	 * Each digit appears in both cases 16 places apart, so indexOf % 16 reads either case.
	 */
	String coltable="0123456789ABCDEF0123456789abcdef";

	boolean showmode=true;
	boolean isiban=true;
	boolean clickable=true;
	boolean advancemoves=false;
	boolean kurosaki=true;
	boolean macmouse=true;
	boolean leafstyle=false;
	boolean leafnumber=false;
	boolean spaceflag=false;
	boolean noleafnohint=true;
	boolean asoption=true;
	boolean leafhint=true;
	boolean allshow=false;
	boolean haitiok=true;
	boolean salala=false;
	String paramoves="G";

	Image imgs1,imgs2,imgs3,bgimg;
	Color bgcolor = new Color(192,240,192);
	Font times14 = new Font("TimesRoman",Font.PLAIN, 14);
	Image buffer;
	Graphics  myg,newg;

	TextArea ta1= new TextArea("",3,50,TextArea.SCROLLBARS_VERTICAL_ONLY);

	/**
	 * Puts each listed property on its own line and flattens branches: "B[aa])(;W[bb]" ends as
	 * "B[aa];W[bb]". Removing ')' first is what turns "])(" into "](".
	 */
	public void fixforekifustr(){		//文字置換の方法
		forekifustr=StringReplace(forekifustr,"]AB","]\nAB",false);
		forekifustr=StringReplace(forekifustr,"]AW","]\nAW",false);
		forekifustr=StringReplace(forekifustr,"]SQ","]\nSQ",false);
		forekifustr=StringReplace(forekifustr,"]ST","]\nST",false);
		forekifustr=StringReplace(forekifustr,"]CR","]\nCR",false);
		forekifustr=StringReplace(forekifustr,"]RT","]\nRT",false);
		forekifustr=StringReplace(forekifustr,"]TR","]\nTR",false);
		forekifustr=StringReplace(forekifustr,"]LO","]\nLO",false);
		forekifustr=StringReplace(forekifustr,"]MA","]\nMA",false);
		forekifustr=StringReplace(forekifustr,"]LB","]\nLB",false);

		forekifustr=StringReplace(forekifustr,")","",false);
		forekifustr=StringReplace(forekifustr,"](","]",false);
	}

	/**
	 * Drops entry moji by shifting entries moji+1..haiti down one place; cx[haiti] keeps its
	 * value. With moji=2 and haiti=4: cx[2]=cx[3], cx[3]=cx[4].
	 */
	public void fixorder(int moji){
		for(int m=1;m<=haiti;m++){
			if (m>moji){
				cx[m-1]=cx[m];
				haitistone[m-1]=haitistone[m];
			}
		}
	}

	public String fixstr(String moji){
		String  localstr, localstr2, newstr, newstr2, newstr3, newstr4, newstr5, basestr, tmpifkstr;
		String  newstra;
		int tmpint, localint1, localint2, localint3, localint4, cutpos;

		newstra = StringReplace(moji,"___","\n",true);
		newstra = StringReplace(newstra,"//","\n",true);

		newstr = StringReplace(newstra,"GC[","C[",false);
		newstr = StringReplace(newstr,"TB[","[",false);
		newstr = StringReplace(newstr,"TW[","[",false);
		basestr=newstr;
		newstr2 = StringReplace(newstr,";","",false);
		tmpint=newstr2.indexOf(";");		//ないときは -1
		if (tmpint<0)
			return basestr;
		tmpifkstr=newstr2.substring(tmpint);

		// Turns ( ) ; [ ] inside each comment body into full-width characters, so later parsing
		// cannot read them as tree syntax.
		while ((localint1=tmpifkstr.indexOf("C["))>-1){		//全置換
			localstr2=tmpifkstr.substring(localint1+2);
			// A comment with no closing ']' ends the loop and leaves the rest unchanged.
			if ((localint2=localstr2.indexOf("]"))<=-1){
				break;
			}
			// With C[a]b]W[c] the body read is "a]b", because that ']' comes before the next '['.
			localstr=localstr2.substring(localint2+1);
			//次の"["より前にある"]"もコメントの中身として扱う
			while ((localint3=localstr.indexOf("]"))>-1 && ((localint4=localstr.indexOf("["))<0 || localint3<localint4)){
				localstr=localstr.substring(localint3+1);
				localint2+=localint3+1;
			}
			//一時的な目印を付けて、中身の括弧類を全角に置換
			newstr5="+?g?+"+localstr2.substring(0,localint2);
			newstr3 = StringReplace(newstr5,"(","\uff08",true);
			newstr3 = StringReplace(newstr3,")","\uff09",true);
			newstr3 = StringReplace(newstr3,";","\uff1b",true);
			newstr3 = StringReplace(newstr3,"[","\uff3b",true);
			newstr3 = StringReplace(newstr3,"]","\uff3d",true);
			// Points just past the closing ']': 2 for "C[" plus 1 for ']'.
			cutpos=localstr2.substring(0,localint2).length()+localint1+3;
			tmpifkstr=tmpifkstr.substring(0,localint1)+newstr3+"]"+tmpifkstr.substring(cutpos);
		}
		// The marker keeps indexOf("C[") from finding a rewritten comment again.
		newstr4=StringReplace(tmpifkstr,"+?g?+","C[",true);
		return basestr.substring(0,tmpint+1)+newstr4;
	}

	/**
	 * Unknown characters give 0. "C0F0C0" gives (192,240,192), the default colour.
	 */
	public int getcolorval(String st){
		int td=coltable.indexOf(st);
		if (td<0){
			return 0;
		}else{
			return td % 16;
		}
	}

	/**
	 * nodeinfo % 1000000 holds parent*1000 + branch index. At the root the index is offset by
	 * myadsuu. Nodes are 1..nodecount, with 0 as the root.
	 */
	public boolean haschild(int nodex){
		int addnum=0;
		if ((currentnode==0)&&(myadsuu>0)){
			addnum=myadsuu;
		}
		for(int g=1;g<=nodecount;g++){
				if (nodeinfo[g] % 1000000==currentnode*1000 + nodex - haiti + addnum){
					   return true;
				}
		}
		return false;
	}

	/**
	 * True when cx[haiti+1] is the parent's next move or the first move of another node branching
	 * at the same point. The sibling test compares the whole nodeinfo value.
	 */
	public boolean hastomo(){
		int dd=nodeinfo[currentnode];

		if (cx[haiti+1]==nodecx[dd % 1000000 /1000][dd % 1000+1]){
			return true;
		}else{
			for(int p=1;p<=nodecount;p++){
				if (p!=currentnode && nodeinfo[p]==dd && cx[haiti+1]==nodecx[p][1]){
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * True when a child of currentnode branching at index nodex-1 starts with cx[nodex+haiti].
	 */
	public boolean hastomo2(int nodex){

		for(int q=1;q<=nodecount;q++){
				if ((nodeinfo[q] % 1000000 /1000==currentnode)&&(nodeinfo[q] % 1000==nodex-1)){
						if(nodecx[q][1]==cx[nodex+haiti]){
						return true;
					}
				}
		}
		return false;
	}

	public void init(){
		// Any exception ends init silently, and the remaining parameters keep their defaults.
		try{
			xmouse=111;ex=111;
			ymouse=111;ey=111;
			mywidth=this.getSize().width;
			myheight=this.getSize().height;
			buffer=createImage(mywidth,myheight);
			myg=buffer.getGraphics();
			newg = this.getGraphics();

			if ((yon1=this.getParameter("useimg")) != null){
					useimg=(!(yon1.equals("false")));
			}
			if (useimg==true){
					imgs1=getImage(getCodeBase(),"GoBan19.gif");
					imgs2=getImage(getCodeBase(),"kurostone.gif");
					imgs3=getImage(getCodeBase(),"sirostone.gif");
					bgimg=getImage(getCodeBase(),"bg.gif");
			}

			// The frame keeps ±1 and ±21 lookups from playable points inside the array, and it
			// never counts as empty. Point 22 looks at 1, 21, 23 and 43.
			for(int _p=0;_p<441;_p++){
				if ((_p / 21==0) || (_p / 21==20) || (_p % 21==0) || (_p % 21==20)){
					td[_p]=cd[_p]=-50;		//盤外
				}
			}

			this.add(ta1);
			this.setLayout(new BorderLayout());
			ta1.setFont(times14);
			ta1.setBounds(0,434,mywidth+1,60);
			// Fewer than six characters throws here and skips the rest of init.
			if ((yon1=this.getParameter("bgcolor")) != null){
				bgcolor=new Color(getcolorval(yon1.substring(0,1)) * 16 + getcolorval(yon1.substring(1,2)), getcolorval(yon1.substring(2,3)) * 16 + getcolorval(yon1.substring(3,4)),getcolorval(yon1.substring(4,5)) * 16 + getcolorval(yon1.substring(5,6)));
			}
			setBackground(bgcolor);

			if ((yon1=this.getParameter("lang")) != null){
				islangjpn=(yon1.equals("ja"));
			}

			if ((yon1=this.getParameter("sendpath")) != null){
				sendflag=true;
				sendpath=yon1;
			}

			if ((yon1=this.getParameter("target")) != null){
				sendtarget=yon1;
			}

			if ((yon1=this.getParameter("leafnumber")) != null){
				leafnumber=(yon1.equals("true"));
			}

			if ((yon1=this.getParameter("leafstyle")) != null){
				leafstyle=(yon1.equals("true"));
			}

			if ((yon1=this.getParameter("salala")) != null){
				salala=(yon1.equals("true"));
			}

			if ((yon1=this.getParameter("leafhint")) != null){
				leafhint=(yon1.equals("true"));
			}

			if ((yon1=this.getParameter("allshow")) != null){
				allshow=(yon1.equals("true"));
			}

			if ((yon1=this.getParameter("noleafnohint")) != null){
				noleafnohint=(yon1.equals("true"));
			}

			if ((yon1=this.getParameter("mouse")) != null){
				macmouse=(yon1.equals("1"));
			}

			int l;
			// The length check keeps substring(l-4,l) in range.
			if (((yon1=this.getParameter("moves")) != null) && ((l=yon1.length())>4)){
				paramoves=yon1;
				if (paramoves.substring(l-4,l).equals(".sgf")){
					paramovesinput();
				}
				readmovesdata();
			}

			// These three are read only after readmovesdata has run.
			if ((yon1=this.getParameter("asoption")) != null){
				asoption=(yon1.equals("true"));
			}

			if ((yon1=this.getParameter("advancemoves")) != null){
				advancemoves=(yon1.equals("true"));
			}

			if ((yon1=this.getParameter("number")) != null){
				isiban=(yon1.equals("true"));
			}

			if (kifb==0){
				showmode=false;
				clickable=true;
				ta1.setText("Welcome  to  StoneLeaf");
			}else{
				setadvance();
			}

			requestFocus();
		}catch(Throwable e){}
	}

	/**
	 * Always consumes the key; repaints only when mykey returns true.
	 */
	public boolean keyUp(Event evt,int key){
		if (mykey(evt,key)){
			repaint() ;
		}
		return true;
	}

	public String kifukigostr(){
		//局面記号
		int di;
		String sqa="";
		String sta="";
		String cra="";
		String rta="";
		String tra="";
		String loa="";
		String mka="";
		String lba="";
		String returnstr="";

		// 22 is (1,1) and 418 is (19,19), the first and last playable points.
		int go=22;
		while (go<419){
			if (kigoindx[go]>0){
				di=kigoindx[go] % 1000;
				// ssstr and ccstr are shared buffers; each new String takes their current content.
				// go=67 with di 9 gives "[cd:A]".
				ssstr[1]=mycc[go / 21];
				ssstr[2]=mycc[go % 21];
				if (di==1){
					sqa += new String(ssstr);
				}else if (di==2){
					sta += new String(ssstr);
				}else if (di==3){
					cra += new String(ssstr);
				}else if (di==4){
					rta += new String(ssstr);
				}else if (di==5){
					tra += new String(ssstr);
				}else if (di==6){
					loa += new String(ssstr);
				}else if (di==7){
					mka += new String(ssstr);
				}else if ((di>8)&&(di<16)){
					ccstr[1]=mycc[go / 21];
					ccstr[2]=mycc[go % 21];
					if (di==9){
						ccstr[4]='A';

					}else if (di==10){
						ccstr[4]='B';

					}else if (di==11){
						ccstr[4]='C';

					}else if (di==12){
						ccstr[4]='D';

					}else if (di==13){
						ccstr[4]='E';

					}else if (di==14){
						ccstr[4]='F';
					}else if (di==15){
						ccstr[4]='G';
					}
					lba += new String(ccstr);
				}
			}
			go++;
		}

		// Properties always come out in the order SQ, ST, CR, RT, TR, LO, MA, LB.
		if (sqa != ""){
			returnstr+="\nSQ"+	sqa;
		}

		if (sta != ""){
			returnstr+="\nST"+ sta;
		}

		if (cra != ""){
			returnstr+="\nCR"+	cra;
		}

		if (rta != ""){
			returnstr+="\nRT"+ rta;
		}

		if (tra != ""){
			returnstr+="\nTR"+ tra;
		}

		if (loa != ""){
			returnstr+="\nLO"+ loa;
		}

		if (mka != ""){
			returnstr+="\nMA"+ mka;
		}

		if (lba != ""){
			returnstr+="\nLB"+ lba;
		}

		return returnstr;
	}
	/**
	 * tekicol is the opponent colour and mycol the mover's. cx[b] must already hold the new stone,
	 * and a 0 there skips the neighbour checks.
	 */
	public void kimanager(int tekicol,int mycol){
		int lastx;
		int kpt;
		if ((lastx=cx[b])>0){
			if (cd[lastx+21]==tekicol)
				toriage11(tekicol,mycol,lastx+21);
			if (cd[lastx-21]==tekicol)
				toriage11(tekicol,mycol,lastx-21);
			if (cd[lastx+1]==tekicol)
				toriage11(tekicol,mycol,lastx+1);
			if (cd[lastx-1]==tekicol)
				toriage11(tekicol,mycol,lastx-1);
		}
		for(int m=b;m>0;m--){
			kpt=cx[m];
			if (cd[kpt]>0){kd[kpt]=td[kpt]=0;}
		}
		myflag1=0;
		for(int m=b;m>0;m--){
			kpt=cx[m];
			if ((td[kpt]==0)&&(cd[kpt]>0)){
				myflag1=myflag1 + 1;
				tomo=cd[kpt];abc=0;tdcount=0;
				newki2(kpt);
				if (abc>0) {newki11(kpt);}
				// suutd has 181 slots, so at most 180 groups fit.
				suutd[myflag1]=tdcount;
			}
		}
		tdsuu=myflag1;
		for(int m=b;m>0;m--){
			kpt=cx[m];
			if (cd[kpt]>0){
				if (td[kpt+21]==0){ kinkin2(tekicol,mycol,kpt+21);}
				if (td[kpt-21]==0){ kinkin2(tekicol,mycol,kpt-21);}
				if (td[kpt+1]==0){ kinkin2(tekicol,mycol,kpt+1);}
				if (td[kpt-1]==0){ kinkin2(tekicol,mycol,kpt-1);}
			}
		}
	}
	/**
	 * Sets 1501 on a point when all of these hold for its four neighbours: none is empty (the
	 * frame counts as filled), none is a mycol stone with kd 1, and none is a tekicol stone with
	 * kd above 1.
	 */
	public void kinkin2(int tekicol,int mycol, int kimanx){

		if ((cd[kimanx+21]!=0)&&((kd[kimanx+21]!=1)||(cd[kimanx+21]!=mycol))&&((cd[kimanx+21]!=tekicol)||(kd[kimanx+21]<=1))){
			if ((cd[kimanx-21]!=0)&&((kd[kimanx-21]!=1)||(cd[kimanx-21]!=mycol))&&((cd[kimanx-21]!=tekicol)||(kd[kimanx-21]<=1))){
				if ((cd[kimanx+1]!=0)&&((kd[kimanx+1]!=1)||(cd[kimanx+1]!=mycol))&&((cd[kimanx+1]!=tekicol)||(kd[kimanx+1]<=1))){
					if ((cd[kimanx-1]!=0)&&((kd[kimanx-1]!=1)||(cd[kimanx-1]!=mycol))&&((cd[kimanx-1]!=tekicol)||(kd[kimanx-1]<=1))){
						td[kimanx]=1501;
					}
				}
			}
		}
	}
	/**
	 * Clears td on empty points next to stones so that earlier marks do not carry over. It must
	 * run before the new stone is set.
	 */
	public void kinoff(){
		for(int m=b;m>0;m--){
			int kifuptnum=cx[m];
			if (cd[kifuptnum]>0){
				if (cd[kifuptnum+21]==0){td[kifuptnum+21]=0;}
				if (cd[kifuptnum-21]==0){td[kifuptnum-21]=0;}
				if (cd[kifuptnum+1]==0){td[kifuptnum+1]=0;}
				if (cd[kifuptnum-1]==0){td[kifuptnum-1]=0;}
			}
		}
	}
	public void kuroset(){
		kinoff();
		// cx is 1-based: b is raised before the point is stored.
		cd[x]=1;b=b + 1;cx[b]=x;
		kimanager(5,1);
	}

	/**
	 * 'A'-'Z' map to 1..26 and 'a'-'i' to 1..9. 1 is the main line. 9 is skipped, so children
	 * count 2..8, 10..., and 'C' picks the second child. 'A' at the end of the main line also
	 * returns 1 without moving.
	 */
	public int leafkey(int chark){	//英字キーで枝を選ぶ
		int leafnum=0;

		if ((chark>64)&&(chark<91)){
			leafnum=chark - 64;
		}else if((chark>96)&&(chark<106)){leafnum=chark - 96;		}

		if ((leafnum>0)&&(leafnum!=9)&&(currentchildcount>0)){
			if (leafnum==1){
				if (b<kifb){
					clickmain();
					return 1;
				}
			}else{

				int re=1;
				int linkcurrentnode=0;
				if ((currentnode==0)&&(myadsuu>0)){linkcurrentnode=myadsuu;}
				for(int i=1;i<=nodecount;i++){
					if (nodeinfo[i] % 1000000==currentnode * 1000 + currentindx - haiti + linkcurrentnode){
						re++;
						if (re==9){			//9をとばす
							re=10;
						}
						if (re==leafnum){
							clickleaf(i);
							return 1;
						}
					}
				}
				return leafnum;
			}
		}
		return leafnum;
	}
	/**
	 * Steps back to the first haiti entries. If none lie beyond them, clears the data and haiti.
	 */
	public void makefresh(){
		if (b==0){return;}
		if (b>haiti){
			for(int k=b;k>haiti;k--){
				moveback();
			}
		}else{
			datarefresh();
			haiti=0;
		}
		haitiok=true;
		ta1.setText("");
	}
	public void makeinitinput(int mym, final boolean force){
		int kk;

		// A point already played after the first haiti entries is ignored.
		for(kk=b;kk>haiti;kk--){
			if (cx[kk]==mym){return;}
		}
		if (spaceflag){
			if ((cd[mym]<=0)&&(kigotable!=0)){
				if (kigoindx[mym]>0){
					kigoindx[mym]=0;
					return;
				}else{
					kigoindx[mym]=kigotable;
					return;
				}
			}
		}else{
			// force cycles empty→black→removed and turns white into black. Otherwise the same
			// cycle runs in white.
			if (force){
				if (cd[mym]==0){
					newmakeadd(1,mym);
				}else if(cd[mym]==5){
					newmakechange(1,mym);
				}else if(cd[mym]==1){
					newmakedel(mym);
				}
			}else{
				if (cd[mym]==0){
					newmakeadd(5,mym);
				}else if (cd[mym]==1){
					newmakechange(5,mym);
				}else if(cd[mym]==5){
					newmakedel(mym);
				}
			}
		}
	}

	public void makemodeinput(boolean clickmode){
		if (tetemode==1){
			if (clickmode){
				if (teteken()){
					ta1.setText("");
					if (b==haiti)
						haitiok=false;
					// With kurosaki true, black plays after an even count of moves past haiti;
					// false swaps the colours.
					if(((b-haiti) % 2==0) == kurosaki){
						kuroset();
					}else{
						siroset();
					}
				}
			}else{
				moveback();
			}
		}else{
			if (macmouse && (!clickmode)) {
				return;
			}
			ta1.setText("");
			int mym=setmym();
			if (macmouse){
				makeinitinput(mym, (tetemode==2));
			}else{
				makeinitinput(mym, clickmode);
			}
		}
	}

	public void makemove(){
		if (teteken()){
			ta1.setText("");
			if(((b-haiti) % 2==0) == kurosaki){
				kuroset();
			}else{
				siroset();
			}
		}
		if (b>bkfb)
			kifb=b;
	}
	/**
	 * Entries up to kt take their colour from motostone or haitistone, where below 2000 is black.
	 * Later entries alternate: with noads true the first is black, with false it is white. A 0
	 * entry is skipped.
	 */
	public void makeshape(final int di,final int kt, final boolean noads){
		int shapecm2;
		int k;

		for(int m=0;m<441;m++){
			if ((m/21 == 0) || (m / 21 == 20) || (m % 21 == 0) || (m % 21 == 20)){
				shapecm2=-50;
			}else{
				shapecm2=0;
			}
			shapecd[m]=shapecm2;
		}

		for(int m=1;m<=di;m++){
			final int mm=cx[m];
			if (mm!=0){
				if (m>kt){
					k=5;
					if(noads==((m-kt) % 2>0))
						k=1;
					shapecd[mm]=k;
					// k^4 swaps 1 and 5, so the opposite colour next to each stone is checked in
					// move order.
					makeshape1(k ^ 4,mm);		//1と5を入れ替えて相手の色
				}else{
					if((showmode && (motostone[m]<2000)) || (!showmode && (haitistone[m]<2000))){
						k=1;
					}else{
						k=5;
					}
					shapecd[mm]=k;
				}
			}
		}
	}

	public void makeshape1(final int k, final int mkpoint){
		if (shapecd[mkpoint+21]==k){
			if (makeshape2(mkpoint+21)){
				makeshape3(mkpoint+21);
			}else{
				edok(mkpoint+21);
			}
		}

		if (shapecd[mkpoint-21]==k){
			if (makeshape2(mkpoint-21)){
				makeshape3(mkpoint-21);
			}else{
				edok(mkpoint-21);
			}
		}

		if (shapecd[mkpoint+1]==k){
			if (makeshape2(mkpoint+1)){
				makeshape3(mkpoint+1);
			}else{
				edok(mkpoint+1);
			}
		}

		if (shapecd[mkpoint-1]==k){
			if (makeshape2(mkpoint-1)){
				makeshape3(mkpoint-1);
			}else{
				edok(mkpoint-1);
			}
		}
	}
}
