/*
 * Loads a PDF attachment by URL and either keeps it as one PDF file (when it is recognised as an
 * invoice or judged signed) or renders every page to a JPEG, uploads each image and attaches them
 * as sub-files of the returned FormFileEntity. extractpdf drives the whole flow: it reads the
 * bytes, looks up a cached result keyed by the SHA-256 of those bytes, and runs invoice analysis
 * on files under the size limit. It then takes the whole-file or split path and caches that
 * outcome. setOriginalStateDefault is applied to both cached and fresh results, and configuration
 * supplies the page limit and render DPI.
 */
package kd.imc.rim.common.utils.itextpdf;

import com.alibaba.fastjson.JSONObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import javax.imageio.ImageIO;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.login.actions.SerializationUtils;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.FormFileEntity;
import kd.imc.rim.common.utils.ImcConfigUtil;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.file.pdfanalysis.PdfAnalysisService;
import kd.imc.rim.file.utils.FileConvertUtils;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;

public class ItextPdfUtils {

	private static Log logger = LogFactory.getLog(ItextPdfUtils.class);
	/**
	 * Formatted once when the class loads, so every log line from this class carries the same
	 * timestamp rather than a per-call one.
	 */
	private static String id = DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss");

	/**
	 * 处理pdf文件,能识别为发票或判定有签名的按整个文件返回,其余的按页切割为图片上传
	 */
	public static FormFileEntity extractpdf(String fileUrl, String fileName) throws IOException {
		
		logger.info("pdf处理{},{}", id, fileName);
		FormFileEntity formFileEntity = new FormFileEntity(fileUrl, fileName);
		try (InputStream fileInputStream = UrlServiceUtils
				.getAttachmentDecodedStream(FileServiceFactory.getAttachmentFileService().getInputStream(fileUrl));) {
			byte[] streamByte = FileUtils.getByte(fileInputStream);
			// An unreadable or empty attachment returns a failure entity with an empty message and
			// is never cached.
			if (streamByte == null || streamByte.length == 0) {
				formFileEntity.setSuccess(Boolean.FALSE);
				formFileEntity.setMessage("");
				return formFileEntity;
			}
			// 加入缓存判断
			String fileHash = FileConvertUtils.getSHA256(streamByte);
			// On a cache hit the entity is rebuilt from JSON, and the original-state default is
			// recomputed against the current configuration before returning.
			FormFileEntity cacheResult = getSplitResultCache(fileHash);
			if (cacheResult != null) {
				setOriginalStateDefault(streamByte, cacheResult);
				return cacheResult;
			}
			formFileEntity.setFileHash(fileHash);
			formFileEntity.setFileSize(streamByte.length);
			try (PDDocument document = PDDocument.load(streamByte);) {
				long startTime = System.currentTimeMillis();
				int numberOfPages = document.getNumberOfPages();
				// A document with no pages returns null instead of an entity, so callers must
				// handle null.
				if (numberOfPages == 0) {
					return null;
				}
				// 判断分类,调用全电票接口进行分类
				int length = streamByte.length;
				// 识别单据类型
				boolean signatureFlag = false;
				JSONObject invoice = null;
				// 20971520 bytes is 20 MB; larger files skip analysis entirely, leaving invoice
				// null and signatureFlag false, so they always go to page splitting.
				if (length < 20971520) {
					boolean analysisFlag = false;
					invoice = analysis(streamByte, false);
					if (invoice != null) {
						// A recognised electronic invoice is kept unflagged, while any other
						// recognised type is marked signed; in both cases invoice is non-null, so
						// the whole-file branch below is taken.
						if (InputInvoiceTypeEnum.isEleInvoice(invoice.getLong("invoiceType"))) {
							signatureFlag = false;
						} else {
							signatureFlag = true;
						}
					} else {
						// An unrecognised single-page PDF is treated as carrying a fixed signature
						// and returned whole.
						if (numberOfPages == 1) {
							signatureFlag = true;
						} else if (numberOfPages > 1) {
							// Only page 2 is read, to detect an attached list or continuation
							// page.
							PDFTextStripper stripper = new PDFTextStripper();
							stripper.setStartPage(2);
							stripper.setEndPage(2);
							String textFromPage = stripper.getText(document);
							// indexOf > 1 requires the keyword to start at index 2 or later, so
							// text beginning with it at index 0 or 1 does not match this branch.
							if (textFromPage.indexOf("清单") > 1) {
								analysisFlag = false;
								signatureFlag = true;
							} else if (textFromPage.indexOf("所属增值税") > 0 && textFromPage.indexOf("发票代码") > 0
									&& textFromPage.indexOf('页') > 0 && textFromPage.indexOf('第') > 0
									&& textFromPage.indexOf("者提") > 0) {
								analysisFlag = false;
								signatureFlag = true;
							} else {
								// The page-2 text is kept only for the split result; the
								// whole-file branch clears it.
								formFileEntity.setSecondPageText(textFromPage);
							}
						}
					}
					if (analysisFlag) {
						invoice = analysis(streamByte, false);
						if (invoice != null) {
							signatureFlag = false;
						}
					}
				} 
				//判断原文件状态默认值
				setOriginalStateDefault(streamByte, formFileEntity);
				if (signatureFlag || invoice != null) { // 单页默认有固定签名
					formFileEntity.setFileType("pdf");
					formFileEntity.setInvoiceInfo(invoice);
					formFileEntity.setSignatureFlag(signatureFlag);
					formFileEntity.setSuccess(Boolean.TRUE);
					formFileEntity.setSecondPageText(null);
					logger.info("pdf文件处理{}页,{}kb,耗时{}", numberOfPages, length / 1024,
							System.currentTimeMillis() - startTime);
					cacheSplitResult(fileHash, formFileEntity);
					return formFileEntity;
				}

				// 超过最大页数(默认50,可配置),不支持多页识别
				int maxPdfPage = 50;
				// A non-numeric config value makes parseInt throw, which the generic catch turns
				// into a failure entity.
				String maxPdfPageStr = ImcConfigUtil.getValue("rim_fpzs", "maxpdfpage");
				if (StringUtils.isNotBlank(maxPdfPageStr)) {
					maxPdfPage = Integer.parseInt(maxPdfPageStr);
				}
				// Thrown as MsgException so the rethrow below passes it to the caller instead of
				// converting it into a failure entity.
				if (numberOfPages > maxPdfPage) {
					throw new MsgException("0300", String
							.format(ResManager.loadKDString("解析失败,多页pdf超过%1$s页", "ItextPdfUtils_0", "imc-rim-common"), maxPdfPage));
				}
				// 需要切割的多页pdf文件,每个页面转为图片上传
				formFileEntity.setFileType("pdf");
				formFileEntity.setSignatureFlag(Boolean.FALSE);
				PDFRenderer pdfRenderer = new PDFRenderer(document);
				float dpi = getSplitPdfDpi();
				for (int pageIndex = 0; pageIndex < numberOfPages; pageIndex++) {
					BufferedImage bufferedImage = pdfRenderer.renderImageWithDPI(pageIndex, dpi, ImageType.RGB);
					// Example: "a.pdf" at page index 0 becomes "a_0.jpg"; a name without a dot
					// makes substring throw, which ends in a failure entity.
					String imageName = fileName.substring(0, fileName.lastIndexOf('.')) + '_' + pageIndex + ".jpg";
					try (ByteArrayOutputStream imageOs = new ByteArrayOutputStream();) {
						ImageIO.write(bufferedImage, "jpg", imageOs);
						// Each rendered page is uploaded separately, and the returned URL becomes
						// the sub-file's location.
						String subUrl = FileConvertUtils.upload(imageOs.toByteArray(), "jpg");
						FormFileEntity subformFileEntity = new FormFileEntity(subUrl, imageName);
						subformFileEntity.setFileType("jpg");
						subformFileEntity.setSignatureFlag(Boolean.FALSE);
						formFileEntity.addSubFile(subformFileEntity);
					}

				}
				logger.info("pdf切割与提取图片{}页,{}kb,耗时{}", numberOfPages, length / 1024,
						System.currentTimeMillis() - startTime);
				cacheSplitResult(fileHash, formFileEntity);
				return formFileEntity;
			}catch (MsgException e) {
				throw e;
			}catch (Exception e) {
				formFileEntity.setSuccess(Boolean.FALSE);
				logger.error("校验源文件异常异常:" + e.getMessage(),e);
				return formFileEntity;
			}
		}
	}
	
	/**
	 * With config sign_type "1", readable non-empty page-1 text sets "1", an extraction Throwable
	 * also sets "1", and empty text leaves the field untouched; any other sign_type, or a reader
	 * failure, sets "".
	 */
	private static void setOriginalStateDefault(byte[] streamByte, FormFileEntity formFileEntity) throws IOException {
		
		try {
			PdfReader reader = new PdfReader(streamByte);
			PdfTextExtractor pdfTextExtractor = new PdfTextExtractor(reader);
			String signType = RimConfigUtils.getConfig("rim_recog_check", "sign_type");
			logger.info("signType:{}",signType);
			if ("1".equals(signType)) {
				try {
					String textFromPage = pdfTextExtractor.getTextFromPage(1);
					logger.info("textFromPage:{}",textFromPage);
					if (!StringUtils.isEmpty(textFromPage))
						formFileEntity.setOriginalStateDefault("1");
				} catch (Throwable ee) {
					formFileEntity.setOriginalStateDefault("1");
				}
			} else {
				formFileEntity.setOriginalStateDefault("");
			}
		}catch (Exception e) {
			formFileEntity.setOriginalStateDefault("");
		}
		
	}

	/**
	 * Accepts the analysis only when its type is exactly "2", then replaces the invoice's
	 * invoiceType string with the mapped Long code.
	 */
	private static JSONObject analysis(PDDocument document) {

		long start = System.currentTimeMillis();
		JSONObject pdfInvoice = PdfAnalysisService.analysis(document);
		logger.info("全电票解析结果耗时{}：{}", (System.currentTimeMillis() - start), pdfInvoice);
		if (pdfInvoice != null && "2".equals(pdfInvoice.getString("type"))) {
			JSONObject electricInvoice = pdfInvoice.getJSONObject("invoice");
			Long invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(electricInvoice.getString("invoiceType"));
			electricInvoice.put("invoiceType", invoiceType);
			return electricInvoice;
		}
		return null;
	}

	/**
	 * Unlike the document overload, any non-empty type is accepted as long as an invoice object is
	 * present; the Long invoiceType it stores is what extractpdf reads with getLong.
	 */
	private static JSONObject analysis(byte[] fileStreamByte, boolean more) {

		long start = System.currentTimeMillis();
		JSONObject pdfInvoice = PdfAnalysisService.analysis(fileStreamByte, more);
		logger.info("全电票解析结果耗时{}：{}", (System.currentTimeMillis() - start), pdfInvoice);
		if (pdfInvoice != null) {
			JSONObject electricInvoice = pdfInvoice.getJSONObject("invoice");
			String type = pdfInvoice.getString("type");
			if (electricInvoice != null && !StringUtils.isEmpty(type)) {
				Long invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(electricInvoice.getString("invoiceType"));
				electricInvoice.put("invoiceType", invoiceType);
				return electricInvoice;
			}
		}
		return null;
	}

	/**
	 * Clamps the configured DPI: "600" gives 300, "150" gives 150, and "1", "0.5" or a blank value
	 * give the default 100.
	 */
	private static float getSplitPdfDpi() {

		String dipStr = RimConfigUtils.getConfig("rim_pdf_split", "dpi");
		if (!StringUtils.isEmpty(dipStr)) {
			float dpi = BigDecimalUtil.transDecimal(dipStr).floatValue();
			if (dpi >= 300) {
				return 300;
			} else if (dpi > 1) {
				return dpi;
			}
		}
		return 100;
	}

	/**
	 * 缓存分页文件识别结果
	 */
	private static void cacheSplitResult(String hash, FormFileEntity entity) {

		// The "split_" prefix must match the key built in getSplitResultCache; the entity is
		// stored as JSON with a timeout of 60*60 (3600).
		CacheHelper.put("split_" + hash, SerializationUtils.toJsonString(entity), 60 * 60);
	}

	private static FormFileEntity getSplitResultCache(String hash) {

		String cacheKey = "split_" + hash;
		String cache = CacheHelper.get(cacheKey);
		// An empty or absent cache string counts as a miss and returns null.
		if (!StringUtils.isEmpty(cache)) {
			logger.info("文件缓存key:{}", cacheKey);
			return SerializationUtils.fromJsonString(cache, FormFileEntity.class);
		}
		return null;
	}
	
}
